/*
 * Builds a FirebaseAnalytics for Dagger by handing the StoreActivity from the provider to
 * StoreModule.provideFirebaseAnalytics. The get method goes through provideInstance. The static
 * proxy method lets a caller that already holds the activity skip the provider.
 */
package de.mellavo.theme_store.store;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final StoreModule module;

  private final Provider<StoreActivity> activityProvider;

  public StoreAnalyticsFactory(StoreModule module, Provider<StoreActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(module, activityProvider);
  }

  public static FirebaseAnalytics provideInstance(StoreModule module, Provider<StoreActivity> activityProvider) {
    // The activity is looked up on every call and no result is kept, so two calls to get run the
    // module method twice.
    return proxyProvideFirebaseAnalytics(module, activityProvider.get());
  }

  public static StoreAnalyticsFactory create(StoreModule module, Provider<StoreActivity> activityProvider) {
    return new StoreAnalyticsFactory(module, activityProvider);
  }

  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(StoreModule module, StoreActivity activity) {
    return Preconditions.checkNotNull(module.provideFirebaseAnalytics(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
