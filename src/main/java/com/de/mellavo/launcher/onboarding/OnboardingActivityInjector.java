/*
 * Writes a presenter into the activity's package-private field. A wrong type fails the cast.
 */
package com.de.mellavo.launcher.onboarding;

@SuppressWarnings("all")
public final class OnboardingActivityInjector {
  public static void injectPresenter(OnboardingActivity instance, Object presenter) {
    instance.presenter = (OnboardingPresenter) presenter;
  }
}
