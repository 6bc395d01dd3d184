/*
 * Supplies a Gson by delegating to CommonModule.provideGson on every get() call, with no caching
 * in this class.
 */
package com.de.mellavo.launcher.common;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class GsonFactory implements Factory {
  private final CommonModule module;

  @Override
  public Object get() {
    return provide();
  }

  public GsonFactory(CommonModule module) {
    this.module = module;
  }

  public Gson provide() {
    return getFromModule(module);
  }

  public static Gson getFromModule(CommonModule module) {
    return provideGson(module);
  }

  public static GsonFactory create(CommonModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(CommonModule module) {
    // If the module returns null, the check throws at once rather than handing null to the caller.
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
