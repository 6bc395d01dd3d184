/*
 * Supplies a GridSpacingDecoration to Dagger by delegating to
 * SeeAllModule.provideVerticalDividerItemDecoration. The module gets the SeeAllFragment and the
 * GridLayoutManager pulled from their providers. create wraps the module and both providers, get
 * routes through provideInstance, and proxyProvideRecyclerAdapter rejects a null result.
 */
package de.mellavo.theme_store.store.see_all;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.widget.recycler_view.GridSpacingDecoration;

public final class SeeAllItemDecorationFactory
    implements Factory<GridSpacingDecoration> {
  private final SeeAllModule module;

  private final Provider<SeeAllFragment> provider;

  private final Provider<GridLayoutManager> layoutManagerProvider;

  public SeeAllItemDecorationFactory(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    this.module = module;
    this.provider = provider;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  @Override
  public GridSpacingDecoration get() {
    return provideInstance(module, provider, layoutManagerProvider);
  }

  public static GridSpacingDecoration provideInstance(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    // Both providers are resolved on every call, fragment first, and nothing is cached here, so
    // each get() asks the module again.
    return proxyProvideRecyclerAdapter(module, provider.get(), layoutManagerProvider.get());
  }

  public static SeeAllItemDecorationFactory create(SeeAllModule module,
      Provider<SeeAllFragment> provider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    return new SeeAllItemDecorationFactory(module, provider, layoutManagerProvider);
  }

  public static GridSpacingDecoration proxyProvideRecyclerAdapter(SeeAllModule instance,
      SeeAllFragment context, GridLayoutManager layoutManager) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideVerticalDividerItemDecoration(context, layoutManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
