package dagger.android.a;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class e {

	public static void a(d instance, DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
		instance.a = supportFragmentInjector;
	}

}
