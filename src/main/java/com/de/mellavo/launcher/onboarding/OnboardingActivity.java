/*
 * Onboarding screen that inflates its layout and registers itself as the view of an
 * OnboardingPresenter.
 */
package com.de.mellavo.launcher.onboarding;

import android.content.Context;
import android.os.Bundle;

import dagger.android.DaggerActivity;
import de.mellavo.launcher.R;

public class OnboardingActivity extends DaggerActivity implements OnboardingContract.View {
	OnboardingPresenter presenter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onboarding);

		// The presenter field must already be set by OnboardingActivityInjector, or this call
		// fails on null.
		presenter.attachView(this);
	}

	@Override
	protected void attachBaseContext(final Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onDestroy() {
		// The view is detached before the platform teardown in super.onDestroy.
		presenter.detachView();

		super.onDestroy();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
