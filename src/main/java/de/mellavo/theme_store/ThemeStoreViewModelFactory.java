/*
 * Dagger factory that assembles the theme store's ViewModelFactory from ThemeModule and five
 * dependencies: a Context, an EventBus, GeneralPreferences, a PreferencesStore and a
 * ThemeRepository. Each dependency is held as a Provider and resolved only when get() runs. The
 * resolved values are then passed, in this fixed order, to provideViewModelFactory, which calls
 * the module. create() and the constructor only store the providers, so building the factory
 * triggers no work.
 */
package de.mellavo.theme_store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.backup.PreferencesStore;
import de.mellavo.theme_store.data.ThemeRepository;

import javax.inject.Provider;

import daldavex.milan.other.EventBus;

public final class ThemeStoreViewModelFactory implements Factory<ViewModelFactory> {
	private final ThemeModule module;
	private final Provider<Context> contextProvider;
	/**
	 * Supplies the EventBus that is passed on as the callback argument.
	 */
	private final Provider<EventBus> callbackProvider;
	private final Provider<GeneralPreferences> preferencesProvider;
	private final Provider<PreferencesStore> appStateProvider;
	private final Provider<ThemeRepository> repositoryProvider;

	public ThemeStoreViewModelFactory(ThemeModule module, Provider<Context> contextProvider, Provider<EventBus> callbackProvider, Provider<GeneralPreferences> preferencesProvider, Provider<PreferencesStore> appStateProvider, Provider<ThemeRepository> repositoryProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.callbackProvider = callbackProvider;
		this.preferencesProvider = preferencesProvider;
		this.appStateProvider = appStateProvider;
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public ViewModelFactory get() {
		return provideFromProviders(module, contextProvider, callbackProvider, preferencesProvider, appStateProvider, repositoryProvider);
	}

	/**
	 * Providers are called left to right, context first and repository last. If any of them
	 * throws, the call aborts before the module is reached.
	 */
	public static ViewModelFactory provideFromProviders(ThemeModule module, Provider<Context> contextProvider, Provider<EventBus> callbackProvider, Provider<GeneralPreferences> preferencesProvider, Provider<PreferencesStore> appStateProvider, Provider<ThemeRepository> repositoryProvider) {
		return provideViewModelFactory(module, contextProvider.get(), callbackProvider.get(), preferencesProvider.get(), appStateProvider.get(), repositoryProvider.get());
	}

	public static ThemeStoreViewModelFactory create(ThemeModule module, Provider<Context> contextProvider, Provider<EventBus> callbackProvider, Provider<GeneralPreferences> preferencesProvider, Provider<PreferencesStore> appStateProvider, Provider<ThemeRepository> repositoryProvider) {
		return new ThemeStoreViewModelFactory(module, contextProvider, callbackProvider, preferencesProvider, appStateProvider, repositoryProvider);
	}

	/**
	 * Argument order must match the module method's parameters. A null result is rejected with
	 * this message as a NullPointerException.
	 */
	public static ViewModelFactory provideViewModelFactory(ThemeModule instance, Context context, EventBus callback, GeneralPreferences preferences, PreferencesStore appState, ThemeRepository repository) {
		return Preconditions.checkNotNull(instance.provideViewModelFactory(context, callback, preferences, appState, repository), "Cannot return null from a non-@Nullable @Provides method");
	}
}
