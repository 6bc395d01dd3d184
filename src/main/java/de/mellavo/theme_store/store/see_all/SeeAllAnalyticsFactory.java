/*
 * Supplies a FirebaseAnalytics instance for the See All screen by passing the SeeAllFragment from
 * its provider to SeeAllModule.provideFirebaseAnalytics. get() goes through provideInstance to
 * proxyProvideAnalytics, and nothing is cached, so each call reaches the module again.
 */
package de.mellavo.theme_store.store.see_all;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SeeAllAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final SeeAllModule module;

  private final Provider<SeeAllFragment> provider;

  public SeeAllAnalyticsFactory(SeeAllModule module, Provider<SeeAllFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(module, provider);
  }

  public static FirebaseAnalytics provideInstance(SeeAllModule module,
      Provider<SeeAllFragment> provider) {
    // The fragment is looked up on each call rather than at construction, so this factory can
    // exist before any fragment is available.
    return proxyProvideAnalytics(module, provider.get());
  }

  public static SeeAllAnalyticsFactory create(
      SeeAllModule module, Provider<SeeAllFragment> provider) {
    return new SeeAllAnalyticsFactory(module, provider);
  }

  public static FirebaseAnalytics proxyProvideAnalytics(SeeAllModule instance, SeeAllFragment context) {
    // A null from provideFirebaseAnalytics is rejected here with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
