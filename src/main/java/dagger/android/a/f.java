package dagger.android.a;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;

public interface f {

	AndroidInjector<Fragment> k();

}
