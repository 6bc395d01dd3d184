package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;

import javax.inject.Provider;

import daldavex.milan.other.EventBus;

public final class ThemeStoreFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider2;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  public ThemeStoreFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider2,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventBus> eventBusProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventBusProvider = eventBusProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  public FirebaseAuthInteractor get() {
    return get(module, activityProvider2, firebaseAuthProvider, eventBusProvider, themeRepositoryProvider);
  }

  public static FirebaseAuthInteractor get(DetailsModule module,
      Provider<DetailsActivity> activityProvider2,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventBus> eventBusProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    return get(module, activityProvider2.get(), firebaseAuthProvider.get(), eventBusProvider.get(), themeRepositoryProvider.get());
  }

  public static ThemeStoreFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider2,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventBus> eventBusProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    return new ThemeStoreFactory(module, activityProvider2, firebaseAuthProvider, eventBusProvider, themeRepositoryProvider);
  }

  public static FirebaseAuthInteractor get(DetailsModule module, DetailsActivity activity,
      FirebaseAuth firebaseAuth, EventBus eventBus, ThemeRepository themeRepository) {
    return dagger.internal.Preconditions.checkNotNull(module.provideFirebaseAuthInteractor(activity, firebaseAuth, eventBus, themeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
