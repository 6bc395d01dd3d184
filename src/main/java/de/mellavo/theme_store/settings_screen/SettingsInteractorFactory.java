/*
 * Supplies a SettingsInteractor by handing the SettingsFragment and the ThemeRepository to
 * SettingsModule.createInteractor. Both dependencies are held as Providers and resolved on each
 * get(): the fragment first, then the repository, following Java's left-to-right argument order.
 * No interactor is kept, so each request makes a fresh module call. A null from the module stops
 * with an exception.
 */
package de.mellavo.theme_store.settings_screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.mellavo.theme_store.data.ThemeRepository;
import javax.inject.Provider;

public final class SettingsInteractorFactory implements Factory<SettingsInteractor> {
  private final SettingsModule module;

  /**
   * The fragment is read through this Provider on each request rather than stored directly.
   */
  private final Provider<SettingsFragment> screenProvider;

  /**
   * The repository Provider is likewise read on each request.
   */
  private final Provider<ThemeRepository> dataProvider;

  public SettingsInteractorFactory(SettingsModule module, Provider<SettingsFragment> screenProvider,
                                  Provider<ThemeRepository> dataProvider) {
    this.module = module;
    this.screenProvider = screenProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public SettingsInteractor get() {
    return provideInstance(module, screenProvider, dataProvider);
  }

  public static SettingsInteractor provideInstance(SettingsModule module, Provider<SettingsFragment> screenProvider,
                                                   Provider<ThemeRepository> dataProvider) {
    // screenProvider.get() runs before dataProvider.get(), so if the fragment lookup throws, the
    // repository is never requested.
    return proxyProvideSettingsInteractor(module, screenProvider.get(), dataProvider.get());
  }

  public static SettingsInteractorFactory create(SettingsModule module, Provider<SettingsFragment> screenProvider,
                                                Provider<ThemeRepository> dataProvider) {
    return new SettingsInteractorFactory(module, screenProvider, dataProvider);
  }

  public static SettingsInteractor proxyProvideSettingsInteractor(SettingsModule module, SettingsFragment screen,
                                                                  ThemeRepository themeRepository) {
    // createInteractor is the module method behind this provider; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.createInteractor(screen, themeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
