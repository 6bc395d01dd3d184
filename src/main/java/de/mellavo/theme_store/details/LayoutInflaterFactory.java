/*
 * Hands out the details screen's LayoutInflater by passing the activity from its provider to
 * DetailsModule.provideLayoutInflater.
 */
package de.mellavo.theme_store.details;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class LayoutInflaterFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  public LayoutInflaterFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public LayoutInflater get() {
    return get(module, activityProvider);
  }

  public static LayoutInflater get(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    // The activity is taken from its provider again on every call, and nothing is cached.
    return get(module, activityProvider.get());
  }

  public static LayoutInflaterFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider) {
    return new LayoutInflaterFactory(module, activityProvider);
  }

  public static LayoutInflater get(DetailsModule module, DetailsActivity activity) {
    // A null from the module fails here with the quoted message.
    return dagger.internal.Preconditions.checkNotNull(module.provideLayoutInflater(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
