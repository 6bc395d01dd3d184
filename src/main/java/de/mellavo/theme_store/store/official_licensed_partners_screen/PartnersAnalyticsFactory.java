/*
 * Supplies FirebaseAnalytics for the official licensed partners screen by passing the
 * PartnersFragment from hostProvider to PartnersModule.provideFirebaseAnalytics. The get method
 * calls provideInstance, which resolves the fragment, and provideChecked then rejects a null
 * result.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PartnersAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final PartnersModule module;
  private final Provider<PartnersFragment> hostProvider;

  public PartnersAnalyticsFactory(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  /**
   * No result is cached here, so each call goes back to the host provider and the module.
   */
  @Override public FirebaseAnalytics get() {
    return provideInstance(module, hostProvider);
  }

  public static FirebaseAnalytics provideInstance(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static PartnersAnalyticsFactory create(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return new PartnersAnalyticsFactory(module, hostProvider);
  }

  public static FirebaseAnalytics provideChecked(PartnersModule module,
      PartnersFragment host) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // returns null instead of an analytics object.
    return Preconditions.checkNotNull(module.provideFirebaseAnalytics(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
