/*
 * Dagger factory producing the ThemeStoreApi. get() pulls a Retrofit from its provider and hands
 * it to ThemeModule.provideThemeApi. Neither the constructor nor create() touches the provider, so
 * nothing is built until get() runs.
 */
package de.mellavo.theme_store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.theme_store.data.api.ThemeStoreApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ThemeApiFactory implements Factory<ThemeStoreApi> {
	private final ThemeModule module;
	private final Provider<Retrofit> retrofitProvider;

	public ThemeApiFactory(ThemeModule module, Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public ThemeStoreApi get() {
		return provideFromProvider(module, retrofitProvider);
	}

	public static ThemeStoreApi provideFromProvider(ThemeModule module, Provider<Retrofit> retrofitProvider) {
		// The Retrofit is fetched only now, once on each call, so constructing this factory does
		// not build one.
		return provideThemeApi(module, retrofitProvider.get());
	}

	public static ThemeApiFactory create(ThemeModule module, Provider<Retrofit> retrofitProvider) {
		return new ThemeApiFactory(module, retrofitProvider);
	}

	public static ThemeStoreApi provideThemeApi(ThemeModule instance, Retrofit retrofit) {
		// A null API from the module is rejected here with a NullPointerException carrying this
		// message.
		return Preconditions.checkNotNull(instance.provideThemeApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
	}
}
