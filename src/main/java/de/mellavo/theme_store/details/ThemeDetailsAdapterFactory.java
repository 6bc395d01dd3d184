/*
 * Supplies a ThemeDetailsAdapter by passing a LayoutInflater to
 * DetailsModule.provideThemeDetailsAdapter. The inflater comes from a Provider that is read on
 * every request. Any adapter returned is the module's new result, not a shared instance.
 */
package de.mellavo.theme_store.details;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ThemeDetailsAdapterFactory implements Factory<ThemeDetailsAdapter> {
  private final DetailsModule module;

  /**
   * The inflater is fetched through this Provider each time get() is called, not once in the
   * constructor.
   */
  private final Provider<LayoutInflater> inflaterProvider;

  public ThemeDetailsAdapterFactory(DetailsModule module, Provider<LayoutInflater> inflaterProvider) {
    this.module = module;
    this.inflaterProvider = inflaterProvider;
  }

  @Override
  public ThemeDetailsAdapter get() {
    return provideInstance(module, inflaterProvider);
  }

  public static ThemeDetailsAdapter provideInstance(DetailsModule module, Provider<LayoutInflater> inflaterProvider) {
    // This is where the inflater is resolved, immediately before the module method runs.
    return proxyProvideThemeDetailsAdapter(module, inflaterProvider.get());
  }

  public static ThemeDetailsAdapterFactory create(DetailsModule module, Provider<LayoutInflater> inflaterProvider) {
    return new ThemeDetailsAdapterFactory(module, inflaterProvider);
  }

  public static ThemeDetailsAdapter proxyProvideThemeDetailsAdapter(DetailsModule module, LayoutInflater inflater) {
    // A null adapter from the module raises a NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(module.provideThemeDetailsAdapter(inflater), "Cannot return null from a non-@Nullable @Provides method");
  }
}
