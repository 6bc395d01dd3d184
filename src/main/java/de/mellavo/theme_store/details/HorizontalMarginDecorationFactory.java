/*
 * Supplies the ItemSpacingDecoration that DetailsModule builds for a DetailsActivity. The instance
 * get takes the activity from activityProvider at call time. The static get overloads then call
 * module.provideHorizontalMarginDecoration and throw a NullPointerException if it returns null.
 */
package de.mellavo.theme_store.details;

import javax.inject.Provider;

import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;

/**
 * Implements the raw Factory, so the instance get overrides Factory.get with a narrower return
 * type; callers going through Factory see Object.
 */
public final class HorizontalMarginDecorationFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  public HorizontalMarginDecorationFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public ItemSpacingDecoration get() {
    return get(module, activityProvider);
  }

  public static ItemSpacingDecoration get(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    return get(module, activityProvider.get());
  }

  public static HorizontalMarginDecorationFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    return new HorizontalMarginDecorationFactory(module, activityProvider);
  }

  public static ItemSpacingDecoration get(DetailsModule module, DetailsActivity activity) {
    return dagger.internal.Preconditions.checkNotNull(module.provideHorizontalMarginDecoration(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
