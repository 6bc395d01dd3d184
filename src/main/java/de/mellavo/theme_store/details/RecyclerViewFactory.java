package de.mellavo.theme_store.details;

import javax.inject.Provider;

import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;

public final class RecyclerViewFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider2;

  public RecyclerViewFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
  }

  public ItemSpacingDecoration get() {
    return get(module, activityProvider2);
  }

  public static ItemSpacingDecoration get(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return get(module, activityProvider2.get());
  }

  public static RecyclerViewFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider2) {
    return new RecyclerViewFactory(module, activityProvider2);
  }

  public static ItemSpacingDecoration get(DetailsModule module, DetailsActivity activity) {
    return dagger.internal.Preconditions.checkNotNull(module.provideHorizontalMarginDecoration(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
