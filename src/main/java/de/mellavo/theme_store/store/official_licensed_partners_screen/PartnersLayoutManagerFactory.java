/*
 * Builds the LinearLayoutManager for the partners list by passing the PartnersFragment from
 * hostProvider to PartnersModule.provideLayoutManager. The get method delegates to
 * provideInstance, which resolves the fragment and passes it to provideChecked, where a null
 * manager is rejected.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen;

import android.support.v7.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PartnersLayoutManagerFactory
    implements Factory<LinearLayoutManager> {
  private final PartnersModule module;
  private final Provider<PartnersFragment> hostProvider;

  public PartnersLayoutManagerFactory(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  /**
   * Since no manager is kept, each call returns whatever the module builds at that moment.
   */
  @Override public LinearLayoutManager get() {
    return provideInstance(module, hostProvider);
  }

  public static LinearLayoutManager provideInstance(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return provideChecked(module, hostProvider.get());
  }

  public static PartnersLayoutManagerFactory create(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return new PartnersLayoutManagerFactory(module, hostProvider);
  }

  public static LinearLayoutManager provideChecked(PartnersModule module,
      PartnersFragment host) {
    // A null manager from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideLayoutManager(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
