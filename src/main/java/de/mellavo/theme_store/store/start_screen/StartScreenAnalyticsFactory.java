/*
 * Supplies a FirebaseAnalytics instance for the start screen by passing the StartFragment from its
 * provider to StartScreenModule.provideFirebaseAnalytics. get() runs through provideInstance to
 * proxyProvideAnalytics with no caching, so each call reaches the module again.
 */
package de.mellavo.theme_store.store.start_screen;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartScreenAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final StartScreenModule module;

  private final Provider<StartFragment> provider;

  public StartScreenAnalyticsFactory(StartScreenModule module,
      Provider<StartFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(module, provider);
  }

  public static FirebaseAnalytics provideInstance(StartScreenModule module,
      Provider<StartFragment> provider) {
    // The fragment is taken from the provider at call time, so the analytics instance is always
    // requested for the fragment the provider currently returns.
    return proxyProvideAnalytics(module, provider.get());
  }

  public static StartScreenAnalyticsFactory create(
      StartScreenModule module, Provider<StartFragment> provider) {
    return new StartScreenAnalyticsFactory(module, provider);
  }

  public static FirebaseAnalytics proxyProvideAnalytics(StartScreenModule instance,
      StartFragment context) {
    // If provideFirebaseAnalytics returns null, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
