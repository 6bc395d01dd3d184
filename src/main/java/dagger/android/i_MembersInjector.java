package dagger.android;

import android.app.Fragment;

public final class i_MembersInjector {
	public static void injectChildFragmentInjector(i instance, DispatchingAndroidInjector<Fragment> childFragmentInjector) {
		instance.childFragmentInjector = childFragmentInjector;
	}
}
