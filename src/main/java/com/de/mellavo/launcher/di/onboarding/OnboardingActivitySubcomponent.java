/*
 * Dagger subcomponent that injects the members of an OnboardingActivity, built per instance
 * through its AndroidInjector.Builder.
 */
package com.de.mellavo.launcher.di.onboarding;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.de.mellavo.launcher.onboarding.OnboardingActivity;

@Subcomponent
public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<OnboardingActivity> {}
}
