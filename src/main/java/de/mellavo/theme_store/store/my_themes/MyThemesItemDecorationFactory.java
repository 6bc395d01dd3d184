/*
 * Provides a GridSpacingDecoration for dependency injection by passing the MyThemesFragment host
 * and its GridLayoutManager to MyThemesModule.createItemDecoration. get() delegates to
 * provideInstance, which pulls one value from each provider and forwards both to provideChecked.
 * Callers that already hold both objects can call provideChecked directly.
 */
package de.mellavo.theme_store.store.my_themes;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.widget.recycler_view.GridSpacingDecoration;

public final class MyThemesItemDecorationFactory
    implements Factory<GridSpacingDecoration> {
  private final MyThemesModule module;
  private final Provider<MyThemesFragment> hostProvider;
  /**
   * Resolved on every get(), so each decoration is built against whatever layout manager this
   * provider returns at that moment.
   */
  private final Provider<GridLayoutManager> layoutManagerProvider;

  public MyThemesItemDecorationFactory(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  @Override public GridSpacingDecoration get() {
    return provideInstance(module, hostProvider, layoutManagerProvider);
  }

  public static GridSpacingDecoration provideInstance(
      MyThemesModule module, Provider<MyThemesFragment> hostProvider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    return provideChecked(module, hostProvider.get(), layoutManagerProvider.get());
  }

  public static MyThemesItemDecorationFactory create(
      MyThemesModule module, Provider<MyThemesFragment> hostProvider,
      Provider<GridLayoutManager> layoutManagerProvider) {
    return new MyThemesItemDecorationFactory(module, hostProvider, layoutManagerProvider);
  }

  public static GridSpacingDecoration provideChecked(
      MyThemesModule module, MyThemesFragment host, GridLayoutManager layoutManager) {
    // A null decoration from the module raises a NullPointerException here, so null never reaches
    // the injection site.
    return Preconditions.checkNotNull(module.createItemDecoration(host, layoutManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
