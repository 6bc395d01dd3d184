package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;

import javax.a.a_2;

import daldavex.milan.other.EventBus;

public final class ThemeStoreFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  private final a_2<FirebaseAuth> firebaseAuthProvider;

  private final a_2<EventBus> eventBusProvider;

  private final a_2<ThemeRepository> themeRepositoryProvider;

  @Override
  public Object b() {
    return get();
  }

  public ThemeStoreFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<FirebaseAuth> firebaseAuthProvider, a_2<EventBus> eventBusProvider,
      a_2<ThemeRepository> themeRepositoryProvider) {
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
      a_2<DetailsActivity> activityProvider2,
      a_2<FirebaseAuth> firebaseAuthProvider, a_2<EventBus> eventBusProvider,
      a_2<ThemeRepository> themeRepositoryProvider) {
    return get(module, activityProvider2.b(), firebaseAuthProvider.b(), eventBusProvider.b(), themeRepositoryProvider.b());
  }

  public static ThemeStoreFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<FirebaseAuth> firebaseAuthProvider, a_2<EventBus> eventBusProvider,
      a_2<ThemeRepository> themeRepositoryProvider) {
    return new ThemeStoreFactory(module, activityProvider2, firebaseAuthProvider, eventBusProvider, themeRepositoryProvider);
  }

  public static FirebaseAuthInteractor get(DetailsModule module, DetailsActivity activity,
      FirebaseAuth firebaseAuth, EventBus eventBus, ThemeRepository themeRepository) {
    return dagger.a.g.a(module.provideFirebaseAuthInteractor(activity, firebaseAuth, eventBus, themeRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
