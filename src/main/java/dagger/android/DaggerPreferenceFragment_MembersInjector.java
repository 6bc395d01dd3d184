/*
 * Lets Dagger set a DaggerPreferenceFragment's package-private childFragmentInjector field from
 * outside the class.
 */
package dagger.android;

import android.app.Fragment;

public final class DaggerPreferenceFragment_MembersInjector {
	public static void injectChildFragmentInjector(DaggerPreferenceFragment instance, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
		instance.childFragmentInjector = childFragmentInjector;
	}
}
