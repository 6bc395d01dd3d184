/*
 * Supplies BannerPreferences to Dagger by resolving a Context and a Gson from their providers and
 * handing them to ThemeModule.provideBannerPreferences. The factory stores no instance, so each
 * get() reaches the module again, and a null result fails fast instead of being injected.
 */
package de.mellavo.theme_store;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.theme_store.data.local.BannerPreferences;

import javax.inject.Provider;

public final class BannerPreferencesFactory implements Factory<BannerPreferences> {
	private final ThemeModule module;
	private final Provider<Context> contextProvider;
	private final Provider<Gson> gsonProvider;

	public BannerPreferencesFactory(ThemeModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public BannerPreferences get() {
		return provideFromProviders(module, contextProvider, gsonProvider);
	}

	public static BannerPreferences provideFromProviders(ThemeModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
		// Both providers are queried here, at call time, not when the factory is built.
		return provideBannerPreferences(module, contextProvider.get(), gsonProvider.get());
	}

	public static BannerPreferencesFactory create(ThemeModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
		return new BannerPreferencesFactory(module, contextProvider, gsonProvider);
	}

	public static BannerPreferences provideBannerPreferences(ThemeModule instance, Context context, Gson gson) {
		// checkNotNull throws a NullPointerException with this message when the module returns
		// null.
		return Preconditions.checkNotNull(instance.provideBannerPreferences(context, gson), "Cannot return null from a non-@Nullable @Provides method");
	}
}
