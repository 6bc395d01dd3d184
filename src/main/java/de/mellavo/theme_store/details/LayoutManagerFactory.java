package de.mellavo.theme_store.details;

import android.support.v7.widget.LinearLayoutManager;

import javax.inject.Provider;

public final class LayoutManagerFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider2;

  public LayoutManagerFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public LinearLayoutManager get() {
    return get(module, activityProvider2);
  }

  public static LinearLayoutManager get(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.get());
  }

  public static LayoutManagerFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return new LayoutManagerFactory(module, activityProvider2);
  }

  public static LinearLayoutManager get(DetailsModule module, DetailsActivity activity) {
    return dagger.internal.Preconditions.checkNotNull(module.provideHorizontalLayoutManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
