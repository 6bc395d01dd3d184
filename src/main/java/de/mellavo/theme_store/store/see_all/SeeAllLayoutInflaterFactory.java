/*
 * Supplies a LayoutInflater for the See All screen by passing the SeeAllFragment from its provider
 * to SeeAllModule.provideLayoutInflater. get() goes through provideInstance to
 * proxyProvideLayoutInflater with no caching, so each call asks the module again.
 */
package de.mellavo.theme_store.store.see_all;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SeeAllLayoutInflaterFactory
    implements Factory<LayoutInflater> {
  private final SeeAllModule module;

  private final Provider<SeeAllFragment> provider;

  public SeeAllLayoutInflaterFactory(SeeAllModule module, Provider<SeeAllFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LayoutInflater get() {
    return provideInstance(module, provider);
  }

  public static LayoutInflater provideInstance(SeeAllModule module,
      Provider<SeeAllFragment> provider) {
    // The fragment is resolved at call time, so a LayoutInflater can only be obtained once the
    // fragment provider can return one.
    return proxyProvideLayoutInflater(module, provider.get());
  }

  public static SeeAllLayoutInflaterFactory create(
      SeeAllModule module, Provider<SeeAllFragment> provider) {
    return new SeeAllLayoutInflaterFactory(module, provider);
  }

  public static LayoutInflater proxyProvideLayoutInflater(SeeAllModule instance, SeeAllFragment context) {
    // If provideLayoutInflater returns null, this throws a NullPointerException with the given
    // message instead of returning it.
    return Preconditions.checkNotNull(instance.provideLayoutInflater(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
