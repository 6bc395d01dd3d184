/*
 * Supplies the LayoutInflater for the my-themes screen by passing the MyThemesFragment from
 * hostProvider to MyThemesModule.createLayoutInflater. The get method goes through
 * provideInstance, which resolves the fragment first, and then through provideChecked, which
 * rejects a null inflater.
 */
package de.mellavo.theme_store.store.my_themes;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutInflaterFactory
    implements Factory<LayoutInflater> {
  private final MyThemesModule module;
  private final Provider<MyThemesFragment> hostProvider;

  public LayoutInflaterFactory(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  /**
   * No instance is kept, so each call resolves the fragment and asks the module anew.
   */
  @Override public LayoutInflater get() {
    return provideInstance(module, hostProvider);
  }

  public static LayoutInflater provideInstance(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static LayoutInflaterFactory create(MyThemesModule module,
      Provider<MyThemesFragment> hostProvider) {
    return new LayoutInflaterFactory(module, hostProvider);
  }

  public static LayoutInflater provideChecked(MyThemesModule module,
      MyThemesFragment host) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.createLayoutInflater(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
