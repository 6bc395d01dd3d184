/*
 * Builds the FirebaseAuthInteractor used on the details screen. The instance get() hands its
 * providers to the static get that takes providers, which resolves the activity, FirebaseAuth,
 * EventBus and ThemeRepository. The static get that takes plain values then passes all four to
 * DetailsModule.provideFirebaseAuthInteractor.
 */
package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;

import javax.inject.Provider;

import daldavex.milan.other.EventBus;

public final class DetailsFirebaseAuthInteractorFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  public DetailsFirebaseAuthInteractorFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventBus> eventBusProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventBusProvider = eventBusProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
  }

  public FirebaseAuthInteractor get() {
    // Each call asks every provider again, so whether the interactor and its inputs are shared
    // depends on the providers and the module, not on this class.
    return get(module, activityProvider, firebaseAuthProvider, eventBusProvider, themeRepositoryProvider);
  }

  public static FirebaseAuthInteractor get(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventBus> eventBusProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    // The providers are read left to right in parameter order before the module is called; if one
    // throws, the module is never reached.
    return get(module, activityProvider.get(), firebaseAuthProvider.get(), eventBusProvider.get(), themeRepositoryProvider.get());
  }

  public static DetailsFirebaseAuthInteractorFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<EventBus> eventBusProvider,
      Provider<ThemeRepository> themeRepositoryProvider) {
    // Only stores the providers; nothing is resolved until get() runs.
    return new DetailsFirebaseAuthInteractorFactory(module, activityProvider, firebaseAuthProvider, eventBusProvider, themeRepositoryProvider);
  }

  public static FirebaseAuthInteractor get(DetailsModule module, DetailsActivity activity,
      FirebaseAuth firebaseAuth, EventBus eventBus, ThemeRepository themeRepository) {
    // A null from the module fails with the quoted message instead of being returned.
    return dagger.internal.Preconditions.checkNotNull(module.provideFirebaseAuthInteractor(activity, firebaseAuth, eventBus, themeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
