/*
 * Supplies the LinearSpacingDecoration for the details screen by giving the current
 * DetailsActivity to DetailsModule.provideSimilarThemesDecoration. The activity is kept as a
 * Provider and looked up only when get() runs, not when the factory is built. Each request
 * therefore makes one activity lookup and one module call.
 */
package de.mellavo.theme_store.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration;

public final class SimilarThemesDecorationFactory implements Factory<LinearSpacingDecoration> {
  private final DetailsModule module;

  /**
   * Only the Provider is stored, so the factory never holds an activity reference of its own.
   */
  private final Provider<DetailsActivity> activityProvider;

  public SimilarThemesDecorationFactory(DetailsModule module, Provider<DetailsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearSpacingDecoration get() {
    return provideInstance(module, activityProvider);
  }

  public static LinearSpacingDecoration provideInstance(DetailsModule module, Provider<DetailsActivity> activityProvider) {
    // activityProvider.get() is called again on every request, so two requests mean two lookups
    // and two module calls.
    return proxyProvideLinearSpacingDecoration(module, activityProvider.get());
  }

  public static SimilarThemesDecorationFactory create(DetailsModule module, Provider<DetailsActivity> activityProvider) {
    return new SimilarThemesDecorationFactory(module, activityProvider);
  }

  public static LinearSpacingDecoration proxyProvideLinearSpacingDecoration(DetailsModule module, DetailsActivity activity) {
    // A null decoration from the module ends here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideSimilarThemesDecoration(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
