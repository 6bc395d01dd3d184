package com.de.mellavo.launcher.onboarding;

import dagger.internal.Factory;
import de.mellavo.backup.GeneralPreferences;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class OnboardingPresenterFactory implements Factory {
  private final Provider<GeneralPreferences> storeProvider;

  @Override
  public Object get() {
    return provide();
  }

  public OnboardingPresenterFactory(Provider<GeneralPreferences> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public OnboardingPresenter provide() {
    return newInstance(storeProvider);
  }

  public static OnboardingPresenter newInstance(Provider<GeneralPreferences> storeProvider) {
    return new OnboardingPresenter(storeProvider.get());
  }

  public static OnboardingPresenterFactory create(Provider<GeneralPreferences> storeProvider) {
    return new OnboardingPresenterFactory(storeProvider);
  }
}
