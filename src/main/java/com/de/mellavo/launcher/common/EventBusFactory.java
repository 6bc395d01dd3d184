/*
 * Supplies CommonModule's EventBus to Dagger. get, provide and getFromModule each hand on to
 * provideEventBus, which calls the module and throws a NullPointerException if it returns null.
 */
package com.de.mellavo.launcher.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import daldavex.milan.other.EventBus;

@SuppressWarnings("all")
public final class EventBusFactory implements Factory {
  private final CommonModule module;

  /**
   * Implements the raw Factory, so get returns Object; callers that need a typed EventBus use
   * provide.
   */
  @Override
  public Object get() {
    return provide();
  }

  public EventBusFactory(CommonModule module) {
    this.module = module;
  }

  public EventBus provide() {
    return getFromModule(module);
  }

  public static EventBus getFromModule(CommonModule module) {
    return provideEventBus(module);
  }

  public static EventBusFactory create(CommonModule module) {
    return new EventBusFactory(module);
  }

  public static EventBus provideEventBus(CommonModule module) {
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
