package de.mellavo.theme_store;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.theme_store.data.local.BannerPreferences;

import javax.inject.Provider;

public final class LocalThemeStoreFactory implements Factory<BannerPreferences> {
	private final ThemeModule module;
	private final Provider<Context> contextProvider;
	private final Provider<Gson> gsonProvider;

	public LocalThemeStoreFactory(ThemeModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public BannerPreferences get() {
		return provideFromProviders(module, contextProvider, gsonProvider);
	}

	public static BannerPreferences provideFromProviders(ThemeModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
		return provideLocalThemeStore(module, contextProvider.get(), gsonProvider.get());
	}

	public static LocalThemeStoreFactory create(ThemeModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
		return new LocalThemeStoreFactory(module, contextProvider, gsonProvider);
	}

	public static BannerPreferences provideLocalThemeStore(ThemeModule instance, Context context, Gson gson) {
		return Preconditions.checkNotNull(instance.provideLocalThemeStore(context, gson), "Cannot return null from a non-@Nullable @Provides method");
	}
}
