/*
 * Supplies the GridLayoutManager for the See All list by passing the SeeAllFragment from its
 * provider to SeeAllModule.provideSuggestedAppsLayoutManager. get() goes through provideInstance
 * to proxyProvideLayoutManager and caches nothing, so each call can yield a new manager.
 */
package de.mellavo.theme_store.store.see_all;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SeeAllLayoutManagerFactory
    implements Factory<GridLayoutManager> {
  private final SeeAllModule module;

  private final Provider<SeeAllFragment> provider;

  public SeeAllLayoutManagerFactory(SeeAllModule module, Provider<SeeAllFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public GridLayoutManager get() {
    return provideInstance(module, provider);
  }

  public static GridLayoutManager provideInstance(SeeAllModule module,
      Provider<SeeAllFragment> provider) {
    // The fragment is fetched each time, so a new call reaches the module again rather than
    // reusing an earlier manager.
    return proxyProvideLayoutManager(module, provider.get());
  }

  public static SeeAllLayoutManagerFactory create(
      SeeAllModule module, Provider<SeeAllFragment> provider) {
    return new SeeAllLayoutManagerFactory(module, provider);
  }

  public static GridLayoutManager proxyProvideLayoutManager(SeeAllModule instance, SeeAllFragment context) {
    // The module method used here is provideSuggestedAppsLayoutManager. A null result makes
    // checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSuggestedAppsLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
