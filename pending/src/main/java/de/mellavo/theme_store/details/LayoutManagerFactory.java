package de.mellavo.theme_store.details;

import android.support.v7.widget.LinearLayoutManager;

import javax.a.a_2;

public final class LayoutManagerFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  @Override
  public Object b() {
    return get();
  }

  public LayoutManagerFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public LinearLayoutManager get() {
    return get(module, activityProvider2);
  }

  public static LinearLayoutManager get(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.b());
  }

  public static LayoutManagerFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2) {
    return new LayoutManagerFactory(module, activityProvider2);
  }

  public static LinearLayoutManager get(DetailsModule module, DetailsActivity activity) {
    return dagger.a.g.a(module.provideHorizontalLayoutManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
