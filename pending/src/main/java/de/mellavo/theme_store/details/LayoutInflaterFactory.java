package de.mellavo.theme_store.details;

import android.view.LayoutInflater;

import javax.a.a_2;

public final class LayoutInflaterFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  @Override
  public Object b() {
    return get();
  }

  public LayoutInflaterFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public LayoutInflater get() {
    return get(module, activityProvider2);
  }

  public static LayoutInflater get(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.b());
  }

  public static LayoutInflaterFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return new LayoutInflaterFactory(module, activityProvider2);
  }

  public static LayoutInflater get(DetailsModule module, DetailsActivity activity) {
    return dagger.a.g.a(module.provideLayoutInflater(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
