/*
 * Supplies a BackupManager by reading the Application from an injected provider and passing it to
 * CommonModule.provideBackupManager. get() forwards to provide(), which goes through the static
 * getFromProvider. The provider is queried on every call, and this class keeps no cached instance.
 */
package com.de.mellavo.launcher.common;

import android.app.Application;
import android.app.backup.BackupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BackupManagerFactory implements Factory {
  private final CommonModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public Object get() {
    return provide();
  }

  public BackupManagerFactory(CommonModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public BackupManager provide() {
    return getFromProvider(module, applicationProvider);
  }

  public static BackupManager getFromProvider(CommonModule module,
      Provider<Application> applicationProvider) {
    return provideBackupManager(module, applicationProvider.get());
  }

  public static BackupManagerFactory create(CommonModule module,
      Provider<Application> applicationProvider) {
    return new BackupManagerFactory(module, applicationProvider);
  }

  public static BackupManager provideBackupManager(CommonModule module, Application application) {
    // If the module returns null, the check throws instead of passing null on, with the message
    // shown.
    return Preconditions.checkNotNull(module.provideBackupManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
