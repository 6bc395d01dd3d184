package de.mellavo.theme_store.details;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class LayoutInflaterFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider2;

  public LayoutInflaterFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public LayoutInflater get() {
    return get(module, activityProvider2);
  }

  public static LayoutInflater get(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.get());
  }

  public static LayoutInflaterFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return new LayoutInflaterFactory(module, activityProvider2);
  }

  public static LayoutInflater get(DetailsModule module, DetailsActivity activity) {
    return dagger.internal.Preconditions.checkNotNull(module.provideLayoutInflater(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
