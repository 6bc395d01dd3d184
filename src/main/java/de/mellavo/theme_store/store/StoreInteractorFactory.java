package de.mellavo.theme_store.store;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.mellavo.theme_store.data.ThemeRepository;
import javax.inject.Provider;
import daldavex.milan.other.EventBus;

public final class StoreInteractorFactory implements Factory<FirebaseAuthInteractor> {
  private final StoreModule module;

  private final Provider<StoreActivity> activityProvider;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<EventBus> otherProvider;

  private final Provider<ThemeRepository> dataProvider;

  public StoreInteractorFactory(StoreModule module, Provider<StoreActivity> activityProvider,
                                Provider<FirebaseAuth> authProvider, Provider<EventBus> otherProvider,
                                Provider<ThemeRepository> dataProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.authProvider = authProvider;
    this.otherProvider = otherProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public FirebaseAuthInteractor get() {
    return provideInstance(module, activityProvider, authProvider, otherProvider, dataProvider);
  }

  public static FirebaseAuthInteractor provideInstance(StoreModule module, Provider<StoreActivity> activityProvider,
                                                       Provider<FirebaseAuth> authProvider, Provider<EventBus> otherProvider,
                                                       Provider<ThemeRepository> dataProvider) {
    return proxyProvideFirebaseAuthInteractor(module, activityProvider.get(), authProvider.get(), otherProvider.get(), dataProvider.get());
  }

  public static StoreInteractorFactory create(StoreModule module, Provider<StoreActivity> activityProvider,
                                              Provider<FirebaseAuth> authProvider, Provider<EventBus> otherProvider,
                                              Provider<ThemeRepository> dataProvider) {
    return new StoreInteractorFactory(module, activityProvider, authProvider, otherProvider, dataProvider);
  }

  public static FirebaseAuthInteractor proxyProvideFirebaseAuthInteractor(StoreModule module, StoreActivity activity, FirebaseAuth auth,
                                                                          EventBus eventBus, ThemeRepository themeRepository) {
    return Preconditions.checkNotNull(module.provideStorePresenter(activity, auth, eventBus, themeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
