/*
 * Supplies a FirebaseAnalytics to Dagger by asking SettingsModule to build one from the
 * SettingsFragment that the provider returns. The get method delegates to provideInstance, which
 * fetches the fragment and hands it to proxyProvideFirebaseAnalytics.
 */
package de.mellavo.theme_store.settings_screen;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final SettingsModule module;

  private final Provider<SettingsFragment> provider;

  public SettingsAnalyticsFactory(SettingsModule module, Provider<SettingsFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(module, provider);
  }

  public static FirebaseAnalytics provideInstance(SettingsModule module, Provider<SettingsFragment> provider) {
    // The fragment provider is asked again on every call, and this factory caches no result.
    return proxyProvideFirebaseAnalytics(module, provider.get());
  }

  public static SettingsAnalyticsFactory create(SettingsModule module, Provider<SettingsFragment> provider) {
    return new SettingsAnalyticsFactory(module, provider);
  }

  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(SettingsModule module, SettingsFragment fragment) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a null is never handed back.
    return Preconditions.checkNotNull(module.createFirebaseAnalytics(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
