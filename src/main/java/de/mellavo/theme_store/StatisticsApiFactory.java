/*
 * Supplies the StatisticsApi to Dagger. On every call, get takes a Gson from gsonProvider and
 * hands it, with the module, to provideStatisticsApi. That method asks
 * ThemeModule.provideStatisticsApi for the API and throws a NullPointerException on null. Nothing
 * is cached, so each get runs the module method again.
 */
package de.mellavo.theme_store;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.theme_store.data.api.StatisticsApi;

import javax.inject.Provider;

public final class StatisticsApiFactory implements Factory<StatisticsApi> {
	private final ThemeModule module;
	private final Provider<Gson> gsonProvider;

	public StatisticsApiFactory(ThemeModule module, Provider<Gson> gsonProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public StatisticsApi get() {
		return provideFromProvider(module, gsonProvider);
	}

	public static StatisticsApi provideFromProvider(ThemeModule module, Provider<Gson> gsonProvider) {
		return provideStatisticsApi(module, gsonProvider.get());
	}

	public static StatisticsApiFactory create(ThemeModule module, Provider<Gson> gsonProvider) {
		return new StatisticsApiFactory(module, gsonProvider);
	}

	public static StatisticsApi provideStatisticsApi(ThemeModule instance, Gson gson) {
		return Preconditions.checkNotNull(instance.provideStatisticsApi(gson), "Cannot return null from a non-@Nullable @Provides method");
	}
}
