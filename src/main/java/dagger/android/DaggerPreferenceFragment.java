package dagger.android;

import android.app.Fragment;
import android.content.Context;
import android.preference.PreferenceFragment;

/** A {@link PreferenceFragment} that injects its members in {@link #onAttach(Context)} and injects its child fragments. */
public abstract class DaggerPreferenceFragment extends PreferenceFragment implements HasFragmentInjector {

	DispatchingAndroidInjector<Fragment> childFragmentInjector;

	@Override
	public void onAttach(Context context) {
		// Injection comes before super.onAttach, so members are set before any later lifecycle
		// callback uses them.
		AndroidInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public AndroidInjector<Fragment> fragmentInjector() {
		return childFragmentInjector;
	}
}
