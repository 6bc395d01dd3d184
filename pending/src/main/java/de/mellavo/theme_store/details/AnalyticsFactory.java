package de.mellavo.theme_store.details;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.a.a_2;

public final class AnalyticsFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  @Override
  public Object b() {
    return get();
  }

  public AnalyticsFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public FirebaseAnalytics get() {
    return get(module, activityProvider2);
  }

  public static FirebaseAnalytics get(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.b());
  }

  public static AnalyticsFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return new AnalyticsFactory(module, activityProvider2);
  }

  public static FirebaseAnalytics get(DetailsModule module, DetailsActivity activity) {
    return dagger.a.g.a(module.provideFirebaseAnalytics(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
