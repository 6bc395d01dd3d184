package dagger.android.a;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

/** A base class for Fragments that injects its members upon {@link Fragment#onAttach(Context)}. */
public abstract class d extends Fragment implements f {

	DispatchingAndroidInjector<Fragment> a;

	@Override
	public void onAttach(Context context) {
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public AndroidInjector<Fragment> k() {
		return a;
	}
}
