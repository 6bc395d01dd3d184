/*
 * Builds ThemeRepository instances for Dagger from six dependencies, each taken from its own
 * Provider, by delegating to ThemeModule.provideThemeRepository. The constructor and create only
 * store the module and providers; nothing is resolved until get() is called, and every get()
 * resolves all six providers afresh and asks the module for a new result. The static helpers let
 * the same construction run without a factory instance, either from providers or from values
 * already resolved.
 */
package de.mellavo.theme_store;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.data.local.AppDatabase;
import de.mellavo.theme_store.data.local.BannerPreferences;
import de.mellavo.theme_store.data.api.ThemeStoreApi;

import javax.inject.Provider;

public final class ThemeRepositoryFactory implements Factory<ThemeRepository> {
	private final ThemeModule module;
	private final Provider<Context> contextProvider;
	private final Provider<ThemeStoreApi> themeApiProvider;
	private final Provider<AppDatabase> databaseProvider;
	private final Provider<BannerPreferences> bannerPreferencesProvider;
	private final Provider<GeneralPreferences> preferencesProvider;
	private final Provider<FirebaseAuth> authProvider;

	public ThemeRepositoryFactory(ThemeModule module, Provider<Context> contextProvider, Provider<ThemeStoreApi> themeApiProvider, Provider<AppDatabase> databaseProvider, Provider<BannerPreferences> bannerPreferencesProvider, Provider<GeneralPreferences> preferencesProvider, Provider<FirebaseAuth> authProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.themeApiProvider = themeApiProvider;
		this.databaseProvider = databaseProvider;
		this.bannerPreferencesProvider = bannerPreferencesProvider;
		this.preferencesProvider = preferencesProvider;
		this.authProvider = authProvider;
	}

	@Override
	public ThemeRepository get() {
		return provideFromProviders(module, contextProvider, themeApiProvider, databaseProvider, bannerPreferencesProvider, preferencesProvider, authProvider);
	}

	public static ThemeRepository provideFromProviders(ThemeModule module, Provider<Context> contextProvider, Provider<ThemeStoreApi> themeApiProvider, Provider<AppDatabase> databaseProvider, Provider<BannerPreferences> bannerPreferencesProvider, Provider<GeneralPreferences> preferencesProvider, Provider<FirebaseAuth> authProvider) {
		// Providers are resolved left to right in parameter order, so a provider that throws stops
		// the ones after it from being queried.
		return provideThemeRepository(module, contextProvider.get(), themeApiProvider.get(), databaseProvider.get(), bannerPreferencesProvider.get(), preferencesProvider.get(), authProvider.get());
	}

	public static ThemeRepositoryFactory create(ThemeModule module, Provider<Context> contextProvider, Provider<ThemeStoreApi> themeApiProvider, Provider<AppDatabase> databaseProvider, Provider<BannerPreferences> bannerPreferencesProvider, Provider<GeneralPreferences> preferencesProvider, Provider<FirebaseAuth> authProvider) {
		// Equivalent to calling the constructor, with the same argument order, through a static
		// entry point.
		return new ThemeRepositoryFactory(module, contextProvider, themeApiProvider, databaseProvider, bannerPreferencesProvider, preferencesProvider, authProvider);
	}

	public static ThemeRepository provideThemeRepository(ThemeModule instance, Context context, ThemeStoreApi themeApi, AppDatabase database, BannerPreferences bannerPreferences, GeneralPreferences preferences, FirebaseAuth auth) {
		// The module's result is checked here so a null repository fails at this point with a
		// NullPointerException carrying the message, rather than later where it is used.
		return Preconditions.checkNotNull(instance.provideThemeRepository(context, themeApi, database, bannerPreferences, preferences, auth), "Cannot return null from a non-@Nullable @Provides method");
	}
}
