/*
 * Supplies a FirebaseAnalytics instance for the details screen by taking the activity from its
 * provider and passing it to the module's provideFirebaseAnalytics.
 */
package de.mellavo.theme_store.details;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class AnalyticsFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  public AnalyticsFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public FirebaseAnalytics get() {
    return get(module, activityProvider);
  }

  public static FirebaseAnalytics get(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    // The activity is fetched from its provider again on every call, and nothing is cached.
    return get(module, activityProvider.get());
  }

  public static AnalyticsFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    return new AnalyticsFactory(module, activityProvider);
  }

  public static FirebaseAnalytics get(DetailsModule module, DetailsActivity activity) {
    // A null from the module fails here with the quoted message instead of reaching the caller.
    return dagger.internal.Preconditions.checkNotNull(module.provideFirebaseAnalytics(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
