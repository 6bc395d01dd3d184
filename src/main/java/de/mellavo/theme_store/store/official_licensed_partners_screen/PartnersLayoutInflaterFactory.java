/*
 * Supplies the LayoutInflater for the partners screen by passing the PartnersFragment from
 * hostProvider to PartnersModule.provideLayoutInflater. The get method runs through
 * provideInstance, which resolves the fragment, and then through provideChecked, which turns a
 * null inflater into an exception.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PartnersLayoutInflaterFactory
    implements Factory<LayoutInflater> {
  private final PartnersModule module;
  private final Provider<PartnersFragment> hostProvider;

  public PartnersLayoutInflaterFactory(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  /**
   * Every call resolves the fragment again and asks the module for a fresh result, because nothing
   * is stored.
   */
  @Override public LayoutInflater get() {
    return provideInstance(module, hostProvider);
  }

  public static LayoutInflater provideInstance(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static PartnersLayoutInflaterFactory create(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return new PartnersLayoutInflaterFactory(module, hostProvider);
  }

  public static LayoutInflater provideChecked(PartnersModule module,
      PartnersFragment host) {
    // The module must not return null; if it does, checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideLayoutInflater(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
