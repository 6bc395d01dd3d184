package de.mellavo.theme_store.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import daldavex.milan.other.EventBus;

public final class StorePresenterFactory implements Factory<SlidePagerAdapter> {
  private final StoreModule module;

  private final Provider<StoreActivity> activityProvider;

  private final Provider<EventBus> otherProvider;

  public StorePresenterFactory(StoreModule module, Provider<StoreActivity> activityProvider,
                               Provider<EventBus> otherProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.otherProvider = otherProvider;
  }

  @Override
  public SlidePagerAdapter get() {
    return provideInstance(module, activityProvider, otherProvider);
  }

  public static SlidePagerAdapter provideInstance(StoreModule module, Provider<StoreActivity> activityProvider,
                                                  Provider<EventBus> otherProvider) {
    return proxyProvideSlidePagerAdapter(module, activityProvider.get(), otherProvider.get());
  }

  public static StorePresenterFactory create(StoreModule module, Provider<StoreActivity> activityProvider,
                                             Provider<EventBus> otherProvider) {
    return new StorePresenterFactory(module, activityProvider, otherProvider);
  }

  public static SlidePagerAdapter proxyProvideSlidePagerAdapter(StoreModule module, StoreActivity activity,
                                                                EventBus eventBus) {
    return Preconditions.checkNotNull(module.provideSlidesSheet(activity, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
