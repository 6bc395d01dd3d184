/*
 * Supplies GeneralPreferences by pulling the Application and Gson from their providers and passing
 * them to CommonModule.provideGeneralPreferences. Both get and provide run that path on every
 * call, so each call builds a new instance unless a provider itself caches. The static helpers let
 * the same construction run without a factory object.
 */
package com.de.mellavo.launcher.common;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.mellavo.backup.GeneralPreferences;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class GeneralPreferencesFactory implements Factory {
  private final CommonModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  @Override
  public Object get() {
    return provide();
  }

  public GeneralPreferencesFactory(CommonModule module, Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  public GeneralPreferences provide() {
    return getFromProviders(module, applicationProvider, gsonProvider);
  }

  public static GeneralPreferences getFromProviders(CommonModule module,
      Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    // The providers are queried at provision time, not when the factory is built.
    return provideGeneralPreferences(module, applicationProvider.get(), gsonProvider.get());
  }

  public static GeneralPreferencesFactory create(CommonModule module, Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    return new GeneralPreferencesFactory(module, applicationProvider, gsonProvider);
  }

  public static GeneralPreferences provideGeneralPreferences(CommonModule module, Application application,
      Gson gson) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing null to the injection site.
    return Preconditions.checkNotNull(module.provideGeneralPreferences(application, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
