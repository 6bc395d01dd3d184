/*
 * Supplies the LinearLayoutManager for the start screen list by passing the StartFragment from its
 * provider to StartScreenModule.createLayoutManager. get() runs through provideInstance to
 * proxyProvideLinearLayoutManager. Nothing is cached, so each call can return a separate manager.
 */
package de.mellavo.theme_store.store.start_screen;

import android.support.v7.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StartScreenLinearLayoutManagerFactory
    implements Factory<LinearLayoutManager> {
  private final StartScreenModule module;

  private final Provider<StartFragment> provider;

  public StartScreenLinearLayoutManagerFactory(StartScreenModule module,
      Provider<StartFragment> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LinearLayoutManager get() {
    return provideInstance(module, provider);
  }

  public static LinearLayoutManager provideInstance(StartScreenModule module,
      Provider<StartFragment> provider) {
    // The fragment is fetched on each call, so every get() reaches the module again with the
    // provider's current fragment.
    return proxyProvideLinearLayoutManager(module, provider.get());
  }

  public static StartScreenLinearLayoutManagerFactory create(
      StartScreenModule module, Provider<StartFragment> provider) {
    return new StartScreenLinearLayoutManagerFactory(module, provider);
  }

  public static LinearLayoutManager proxyProvideLinearLayoutManager(StartScreenModule instance,
      StartFragment context) {
    // The module method used here is createLayoutManager. If it returns null, checkNotNull throws
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
