/*
 * Supplies a SlidePagerAdapter to Dagger from StoreModule's provideSlidesSheet. Each get resolves
 * the StoreActivity and then the EventBus from their providers, and provideInstance passes them
 * on. proxyProvideSlidePagerAdapter then rejects a null result with a NullPointerException.
 * Nothing is cached, so each get asks the module again.
 */
package de.mellavo.theme_store.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.other.EventBus;

public final class SlidePagerAdapterFactory implements Factory<SlidePagerAdapter> {
  private final StoreModule module;

  private final Provider<StoreActivity> activityProvider;

  private final Provider<EventBus> eventBusProvider;

  public SlidePagerAdapterFactory(StoreModule module, Provider<StoreActivity> activityProvider,
                               Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SlidePagerAdapter get() {
    return provideInstance(module, activityProvider, eventBusProvider);
  }

  public static SlidePagerAdapter provideInstance(StoreModule module, Provider<StoreActivity> activityProvider,
                                                  Provider<EventBus> eventBusProvider) {
    // Both providers are read here rather than in the constructor, so the activity and the bus
    // need to exist only once an adapter is requested.
    return proxyProvideSlidePagerAdapter(module, activityProvider.get(), eventBusProvider.get());
  }

  public static SlidePagerAdapterFactory create(StoreModule module, Provider<StoreActivity> activityProvider,
                                             Provider<EventBus> eventBusProvider) {
    return new SlidePagerAdapterFactory(module, activityProvider, eventBusProvider);
  }

  public static SlidePagerAdapter proxyProvideSlidePagerAdapter(StoreModule module, StoreActivity activity,
                                                                EventBus eventBus) {
    return Preconditions.checkNotNull(module.provideSlidesSheet(activity, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
