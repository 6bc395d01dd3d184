/*
 * Creates an OnboardingPresenter with GeneralPreferences taken from the injected provider. Every
 * get or provide builds a new presenter. Because newInstance queries the provider itself, the
 * preferences are fetched when the presenter is created rather than when the factory is made.
 */
package com.de.mellavo.launcher.onboarding;

import dagger.internal.Factory;
import de.mellavo.backup.GeneralPreferences;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class OnboardingPresenterFactory implements Factory {
  private final Provider<GeneralPreferences> generalPreferencesProvider;

  @Override
  public Object get() {
    return provide();
  }

  public OnboardingPresenterFactory(Provider<GeneralPreferences> generalPreferencesProvider) {
    this.generalPreferencesProvider = generalPreferencesProvider;
  }

  public OnboardingPresenter provide() {
    return newInstance(generalPreferencesProvider);
  }

  public static OnboardingPresenter newInstance(Provider<GeneralPreferences> generalPreferencesProvider) {
    return new OnboardingPresenter(generalPreferencesProvider.get());
  }

  public static OnboardingPresenterFactory create(Provider<GeneralPreferences> generalPreferencesProvider) {
    return new OnboardingPresenterFactory(generalPreferencesProvider);
  }
}
