package com.de.mellavo.launcher.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import daldavex.milan.other.EventBus;

@SuppressWarnings("all")
public final class OtherServiceFactory implements Factory {
  private final CommonModule module;

  @Override
  public Object get() {
    return provide();
  }

  public OtherServiceFactory(CommonModule module) {
    this.module = module;
  }

  public EventBus provide() {
    return getFromModule(module);
  }

  public static EventBus getFromModule(CommonModule module) {
    return provideOtherService(module);
  }

  public static OtherServiceFactory create(CommonModule module) {
    return new OtherServiceFactory(module);
  }

  public static EventBus provideOtherService(CommonModule module) {
    return Preconditions.checkNotNull(module.provideOtherService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
