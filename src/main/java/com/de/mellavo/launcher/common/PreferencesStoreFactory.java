/*
 * Supplies PreferencesStore instances. On each get or provide it asks its three providers for the
 * Application, BackupManager and Gson, then passes them to CommonModule.providePreferencesStore.
 * Nothing is cached here, so repeated calls yield separate stores unless the providers return
 * shared objects. The create method and the static helpers give the same path to callers that hold
 * either providers or ready values.
 */
package com.de.mellavo.launcher.common;

import android.app.Application;
import android.app.backup.BackupManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.mellavo.backup.PreferencesStore;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PreferencesStoreFactory implements Factory {
  private final CommonModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<Gson> gsonProvider;

  @Override
  public Object get() {
    return provide();
  }

  public PreferencesStoreFactory(CommonModule module, Provider<Application> applicationProvider,
      Provider<BackupManager> backupManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public PreferencesStore provide() {
    return getFromProviders(module, applicationProvider, backupManagerProvider, gsonProvider);
  }

  public static PreferencesStore getFromProviders(CommonModule module,
      Provider<Application> applicationProvider, Provider<BackupManager> backupManagerProvider,
      Provider<Gson> gsonProvider) {
    // Arguments are passed in the order the module method expects: application, backup manager,
    // then Gson. All three providers are invoked on every call.
    return providePreferencesStore(module, applicationProvider.get(), backupManagerProvider.get(), gsonProvider.get());
  }

  public static PreferencesStoreFactory create(CommonModule module, Provider<Application> applicationProvider,
      Provider<BackupManager> backupManagerProvider, Provider<Gson> gsonProvider) {
    return new PreferencesStoreFactory(module, applicationProvider, backupManagerProvider, gsonProvider);
  }

  public static PreferencesStore providePreferencesStore(CommonModule module, Application application,
      BackupManager manager, Gson gson) {
    // The module's result must be non-null; otherwise a NullPointerException carrying this message
    // is thrown.
    return Preconditions.checkNotNull(module.providePreferencesStore(application, manager, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
