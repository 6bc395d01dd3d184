/*
 * Builds the GridLayoutManager for the my-themes list by passing the MyThemesFragment from
 * hostProvider to MyThemesModule.createLayoutManager. The get method runs through provideInstance,
 * which resolves the fragment, and then through provideChecked, which turns a null manager into an
 * exception.
 */
package de.mellavo.theme_store.store.my_themes;

import android.support.v7.widget.GridLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutManagerFactory
    implements Factory<GridLayoutManager> {
  private final MyThemesModule module;
  private final Provider<MyThemesFragment> hostProvider;

  public LayoutManagerFactory(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  /**
   * Each call returns whatever the module builds at that moment, because nothing is stored between
   * calls.
   */
  @Override public GridLayoutManager get() {
    return provideInstance(module, hostProvider);
  }

  public static GridLayoutManager provideInstance(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static LayoutManagerFactory create(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    return new LayoutManagerFactory(module, hostProvider);
  }

  public static GridLayoutManager provideChecked(MyThemesModule module,
      MyThemesFragment host) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // hands back null.
    return Preconditions.checkNotNull(module.createLayoutManager(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
