package dagger.android.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;

/** An Activity that implements {@link f} and {@link HasFragmentInjector} for injecting members into attached Fragments. */
public abstract class b_2 extends AppCompatActivity implements f, HasFragmentInjector {

	DispatchingAndroidInjector<Fragment> n_4;
	DispatchingAndroidInjector<android.app.Fragment> o_4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public AndroidInjector<android.app.Fragment> fragmentInjector() {
		return o_4;
	}

	@Override
	public AndroidInjector<Fragment> k() {
		return n_4;
	}
}
