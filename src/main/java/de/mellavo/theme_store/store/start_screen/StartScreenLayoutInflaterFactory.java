/*
 * Supplies a LayoutInflater for the start screen by passing the StartFragment from its provider to
 * StartScreenModule.provideLayoutInflater. get() runs through provideInstance to
 * proxyProvideLayoutInflater and caches nothing, so each call asks the module anew.
 */
package de.mellavo.theme_store.store.start_screen;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartScreenLayoutInflaterFactory
    implements Factory<LayoutInflater> {
  private final StartScreenModule module;

  private final Provider<StartFragment> provider;

  public StartScreenLayoutInflaterFactory(StartScreenModule module,
      Provider<StartFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LayoutInflater get() {
    return provideInstance(module, provider);
  }

  public static LayoutInflater provideInstance(StartScreenModule module,
      Provider<StartFragment> provider) {
    // Resolving the fragment here rather than in the constructor lets the factory be built before
    // the fragment exists.
    return proxyProvideLayoutInflater(module, provider.get());
  }

  public static StartScreenLayoutInflaterFactory create(
      StartScreenModule module, Provider<StartFragment> provider) {
    return new StartScreenLayoutInflaterFactory(module, provider);
  }

  public static LayoutInflater proxyProvideLayoutInflater(StartScreenModule instance,
      StartFragment context) {
    // A null LayoutInflater from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideLayoutInflater(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
