/*
 * Sets the fragment injector field of a DaggerAppCompatPreferenceActivity. It sits in the same
 * package as that activity so it can assign the field directly.
 */
package dagger.android;

import android.app.Fragment;

public final class DaggerAppCompatPreferenceActivity_MembersInjector {
	public static void injectFragmentInjector(DaggerAppCompatPreferenceActivity instance,
			DispatchingAndroidInjector<Fragment> fragmentInjector) {
		instance.fragmentInjector = fragmentInjector;
	}
}
