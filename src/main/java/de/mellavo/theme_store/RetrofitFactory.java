/*
 * Dagger factory that builds a Retrofit instance from ThemeModule, using a Gson obtained from its
 * provider. The Gson is requested inside get(), not at construction, so the provider is consulted
 * once per get() call. Its result goes on to provideRetrofit.
 */
package de.mellavo.theme_store;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
	private final ThemeModule module;
	private final Provider<Gson> gsonProvider;

	public RetrofitFactory(ThemeModule module, Provider<Gson> gsonProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public Retrofit get() {
		return provideFromProvider(module, gsonProvider);
	}

	public static Retrofit provideFromProvider(ThemeModule module, Provider<Gson> gsonProvider) {
		return provideRetrofit(module, gsonProvider.get());
	}

	public static RetrofitFactory create(ThemeModule module, Provider<Gson> gsonProvider) {
		return new RetrofitFactory(module, gsonProvider);
	}

	public static Retrofit provideRetrofit(ThemeModule instance, Gson gson) {
		// A null from the module fails fast here with a NullPointerException rather than reaching
		// injection sites.
		return Preconditions.checkNotNull(instance.provideRetrofit(gson), "Cannot return null from a non-@Nullable @Provides method");
	}
}
