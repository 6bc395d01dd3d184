/*
 * Dagger factory that builds an AppDatabase by asking ThemeModule, using a Context taken from its
 * provider. get() fetches the Context only at call time and goes through provideFromProvider to
 * provideAppDatabase. Each call reaches the module again, since nothing is cached here.
 */
package de.mellavo.theme_store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.mellavo.theme_store.data.local.AppDatabase;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
	private final ThemeModule module;
	private final Provider<Context> contextProvider;

	public AppDatabaseFactory(ThemeModule module, Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public AppDatabase get() {
		return provideFromProvider(module, contextProvider);
	}

	public static AppDatabase provideFromProvider(ThemeModule module, Provider<Context> contextProvider) {
		return provideAppDatabase(module, contextProvider.get());
	}

	public static AppDatabaseFactory create(ThemeModule module, Provider<Context> contextProvider) {
		return new AppDatabaseFactory(module, contextProvider);
	}

	public static AppDatabase provideAppDatabase(ThemeModule instance, Context context) {
		// A null from the module becomes a NullPointerException carrying this message instead of
		// leaking out to injection sites.
		return Preconditions.checkNotNull(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
