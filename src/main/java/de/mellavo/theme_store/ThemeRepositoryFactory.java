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
	private final Provider<ThemeStoreApi> themeServiceProvider;
	private final Provider<AppDatabase> databaseProvider;
	private final Provider<BannerPreferences> localStoreProvider;
	private final Provider<GeneralPreferences> preferencesProvider;
	private final Provider<FirebaseAuth> authProvider;

	public ThemeRepositoryFactory(ThemeModule module, Provider<Context> contextProvider, Provider<ThemeStoreApi> themeServiceProvider, Provider<AppDatabase> databaseProvider, Provider<BannerPreferences> localStoreProvider, Provider<GeneralPreferences> preferencesProvider, Provider<FirebaseAuth> authProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.themeServiceProvider = themeServiceProvider;
		this.databaseProvider = databaseProvider;
		this.localStoreProvider = localStoreProvider;
		this.preferencesProvider = preferencesProvider;
		this.authProvider = authProvider;
	}

	@Override
	public ThemeRepository get() {
		return provideFromProviders(module, contextProvider, themeServiceProvider, databaseProvider, localStoreProvider, preferencesProvider, authProvider);
	}

	public static ThemeRepository provideFromProviders(ThemeModule module, Provider<Context> contextProvider, Provider<ThemeStoreApi> themeServiceProvider, Provider<AppDatabase> databaseProvider, Provider<BannerPreferences> localStoreProvider, Provider<GeneralPreferences> preferencesProvider, Provider<FirebaseAuth> authProvider) {
		return provideThemeRepository(module, contextProvider.get(), themeServiceProvider.get(), databaseProvider.get(), localStoreProvider.get(), preferencesProvider.get(), authProvider.get());
	}

	public static ThemeRepositoryFactory create(ThemeModule module, Provider<Context> contextProvider, Provider<ThemeStoreApi> themeServiceProvider, Provider<AppDatabase> databaseProvider, Provider<BannerPreferences> localStoreProvider, Provider<GeneralPreferences> preferencesProvider, Provider<FirebaseAuth> authProvider) {
		return new ThemeRepositoryFactory(module, contextProvider, themeServiceProvider, databaseProvider, localStoreProvider, preferencesProvider, authProvider);
	}

	public static ThemeRepository provideThemeRepository(ThemeModule instance, Context context, ThemeStoreApi themeApi, AppDatabase database, BannerPreferences localStore, GeneralPreferences preferences, FirebaseAuth auth) {
		return Preconditions.checkNotNull(instance.provideThemeRepository(context, themeApi, database, localStore, preferences, auth), "Cannot return null from a non-@Nullable @Provides method");
	}
}
