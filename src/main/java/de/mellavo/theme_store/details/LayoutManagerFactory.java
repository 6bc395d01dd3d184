/*
 * Supplies a LinearLayoutManager for the details screen by passing the activity to the module's
 * provideHorizontalLayoutManager; any layout settings come from that module method, not from this
 * class.
 */
package de.mellavo.theme_store.details;

import android.support.v7.widget.LinearLayoutManager;

import javax.inject.Provider;

public final class LayoutManagerFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  public LayoutManagerFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public LinearLayoutManager get() {
    return get(module, activityProvider);
  }

  public static LinearLayoutManager get(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    // The activity is resolved again on each call, and nothing is cached.
    return get(module, activityProvider.get());
  }

  public static LayoutManagerFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    return new LayoutManagerFactory(module, activityProvider);
  }

  public static LinearLayoutManager get(DetailsModule module, DetailsActivity activity) {
    // A null from the module fails here with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(module.provideHorizontalLayoutManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
