/*
 * Supplies a FirebaseAuthInteractor by resolving four dependencies and passing them to
 * StoreModule.provideFirebaseAuthInteractor: the StoreActivity, FirebaseAuth, the EventBus and the
 * ThemeRepository. Each is held as a Provider and resolved only when get() runs. They are resolved
 * in argument order, left to right. Every request makes one module call and keeps nothing.
 */
package de.mellavo.theme_store.store;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.mellavo.theme_store.data.ThemeRepository;
import javax.inject.Provider;
import daldavex.milan.other.EventBus;

public final class StoreFirebaseAuthInteractorFactory implements Factory<FirebaseAuthInteractor> {
  private final StoreModule module;

  /**
   * Supplies the StoreActivity that is handed to the module first.
   */
  private final Provider<StoreActivity> activityProvider;

  /**
   * Supplies the FirebaseAuth instance, resolved second on each request.
   */
  private final Provider<FirebaseAuth> authProvider;

  /**
   * Supplies the EventBus, resolved third.
   */
  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies the ThemeRepository, resolved last.
   */
  private final Provider<ThemeRepository> dataProvider;

  public StoreFirebaseAuthInteractorFactory(StoreModule module, Provider<StoreActivity> activityProvider,
                                Provider<FirebaseAuth> authProvider, Provider<EventBus> eventBusProvider,
                                Provider<ThemeRepository> dataProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.authProvider = authProvider;
    this.eventBusProvider = eventBusProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public FirebaseAuthInteractor get() {
    return provideInstance(module, activityProvider, authProvider, eventBusProvider, dataProvider);
  }

  public static FirebaseAuthInteractor provideInstance(StoreModule module, Provider<StoreActivity> activityProvider,
                                                       Provider<FirebaseAuth> authProvider, Provider<EventBus> eventBusProvider,
                                                       Provider<ThemeRepository> dataProvider) {
    // Java evaluates these four get() calls from left to right, so an exception in an earlier
    // lookup leaves the later providers unread and the module uncalled.
    return proxyProvideFirebaseAuthInteractor(module, activityProvider.get(), authProvider.get(), eventBusProvider.get(), dataProvider.get());
  }

  public static StoreFirebaseAuthInteractorFactory create(StoreModule module, Provider<StoreActivity> activityProvider,
                                              Provider<FirebaseAuth> authProvider, Provider<EventBus> eventBusProvider,
                                              Provider<ThemeRepository> dataProvider) {
    // create only stores the providers; nothing is resolved until get() or provideInstance runs.
    return new StoreFirebaseAuthInteractorFactory(module, activityProvider, authProvider, eventBusProvider, dataProvider);
  }

  public static FirebaseAuthInteractor proxyProvideFirebaseAuthInteractor(StoreModule module, StoreActivity activity, FirebaseAuth auth,
                                                                          EventBus eventBus, ThemeRepository themeRepository) {
    // The interactor comes straight from the module with the four arguments in this order; a null
    // return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFirebaseAuthInteractor(activity, auth, eventBus, themeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
