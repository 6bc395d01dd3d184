/*
 * Supplies the ActivityHolder that StoreActivity uses as its router by passing the provided
 * activity to StoreModule.provideStoreNavigator. Instances come from create, and each call to get
 * runs the module method again.
 */
package de.mellavo.theme_store.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreNavigatorFactory implements Factory<ActivityHolder> {
  private final StoreModule module;

  private final Provider<StoreActivity> activityProvider;

  public StoreNavigatorFactory(StoreModule module, Provider<StoreActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityHolder get() {
    return provideInstance(module, activityProvider);
  }

  public static ActivityHolder provideInstance(StoreModule module, Provider<StoreActivity> activityProvider) {
    return proxyProvideActivityHolder(module, activityProvider.get());
  }

  public static StoreNavigatorFactory create(StoreModule module, Provider<StoreActivity> activityProvider) {
    return new StoreNavigatorFactory(module, activityProvider);
  }

  public static ActivityHolder proxyProvideActivityHolder(StoreModule module, StoreActivity activity) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so null is never returned to the caller.
    return Preconditions.checkNotNull(module.provideStoreNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
