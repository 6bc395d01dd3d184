package de.mellavo.theme_store.details;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class AnalyticsFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider2;

  public AnalyticsFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public FirebaseAnalytics get() {
    return get(module, activityProvider2);
  }

  public static FirebaseAnalytics get(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.get());
  }

  public static AnalyticsFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return new AnalyticsFactory(module, activityProvider2);
  }

  public static FirebaseAnalytics get(DetailsModule module, DetailsActivity activity) {
    return dagger.internal.Preconditions.checkNotNull(module.provideFirebaseAnalytics(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
