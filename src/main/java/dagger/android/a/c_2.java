package dagger.android.a;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class c_2 {

	public static void a(b_2 instance, DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
		instance.n_4 = fragmentDispatchingAndroidInjector;
	}

	public static void b(b_2 instance, DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector) {
		instance.o_4 = frameworkFragmentInjector;
	}

}
