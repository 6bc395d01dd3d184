/*
 * Supplies the partners screen's edge-padding ItemSpacingDecoration. get resolves the
 * PartnersFragment from hostProvider on each call, and provideChecked passes it to
 * PartnersModule.providePartnersEdgePadding, throwing a NullPointerException if that returns null.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;

public final class PartnersEdgePaddingFactory
    implements Factory<ItemSpacingDecoration> {
  private final PartnersModule module;
  private final Provider<PartnersFragment> hostProvider;

  public PartnersEdgePaddingFactory(PartnersModule module, Provider<PartnersFragment> hostProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
  }

  @Override public ItemSpacingDecoration get() {
    return provideInstance(module, hostProvider);
  }

  public static ItemSpacingDecoration provideInstance(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    // The host fragment is fetched per call rather than held, so the factory keeps no fragment
    // between requests.
    return provideChecked(module, hostProvider.get());
  }

  public static PartnersEdgePaddingFactory create(PartnersModule module,
      Provider<PartnersFragment> hostProvider) {
    return new PartnersEdgePaddingFactory(module, hostProvider);
  }

  public static ItemSpacingDecoration provideChecked(PartnersModule module,
      PartnersFragment host) {
    return Preconditions.checkNotNull(module.providePartnersEdgePadding(host), "Cannot return null from a non-@Nullable @Provides method");
  }
}
