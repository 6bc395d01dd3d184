package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.backup.PreferencesStore;

import de.mellavo.theme_store.ViewModelFactory;
import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.data.api.StatisticsApi;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;

import javax.a.a_2;

import daldavex.milan.other.EventBus;

public final class DetailsPresenterFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  private final a_2<StatisticsApi> statisticsApiProvider;

  private final a_2<ViewModelFactory> viewModelFactoryProvider;

  private final a_2<ThemeRepository> themeRepositoryProvider;

  private final a_2<GeneralPreferences> generalPreferencesProvider;

  private final a_2<PreferencesStore> preferencesStoreProvider;

  private final a_2<FirebaseAuth> firebaseAuthProvider;

  private final a_2<EventBus> eventBusProvider;

  private final a_2<InAppBillingInteractor> inAppBillingInteractorProvider;

  private final a_2<FirebaseAuthInteractor> firebaseAuthInteractorProvider;

  @Override
  public Object b() {
    return get();
  }

  public DetailsPresenterFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<StatisticsApi> statisticsApiProvider, a_2<ViewModelFactory> viewModelFactoryProvider,
      a_2<ThemeRepository> themeRepositoryProvider,
      a_2<GeneralPreferences> generalPreferencesProvider,
      a_2<PreferencesStore> preferencesStoreProvider, a_2<FirebaseAuth> firebaseAuthProvider,
      a_2<EventBus> eventBusProvider,
      a_2<InAppBillingInteractor> inAppBillingInteractorProvider,
      a_2<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
    this.statisticsApiProvider = statisticsApiProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.themeRepositoryProvider = themeRepositoryProvider;
    this.generalPreferencesProvider = generalPreferencesProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.eventBusProvider = eventBusProvider;
    this.inAppBillingInteractorProvider = inAppBillingInteractorProvider;
    this.firebaseAuthInteractorProvider = firebaseAuthInteractorProvider;
  }

  public DetailsInteractor get() {
    return get(module, activityProvider2, statisticsApiProvider, viewModelFactoryProvider, themeRepositoryProvider, generalPreferencesProvider, preferencesStoreProvider, firebaseAuthProvider, eventBusProvider, inAppBillingInteractorProvider, firebaseAuthInteractorProvider);
  }

  public static DetailsInteractor get(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<StatisticsApi> statisticsApiProvider, a_2<ViewModelFactory> viewModelFactoryProvider,
      a_2<ThemeRepository> themeRepositoryProvider,
      a_2<GeneralPreferences> generalPreferencesProvider,
      a_2<PreferencesStore> preferencesStoreProvider, a_2<FirebaseAuth> firebaseAuthProvider,
      a_2<EventBus> eventBusProvider,
      a_2<InAppBillingInteractor> inAppBillingInteractorProvider,
      a_2<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    return get(module, activityProvider2.b(), statisticsApiProvider.b(), viewModelFactoryProvider.b(), themeRepositoryProvider.b(), generalPreferencesProvider.b(), preferencesStoreProvider.b(), firebaseAuthProvider.b(), eventBusProvider.b(), inAppBillingInteractorProvider.b(), firebaseAuthInteractorProvider.b());
  }

  public static DetailsPresenterFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<StatisticsApi> statisticsApiProvider, a_2<ViewModelFactory> viewModelFactoryProvider,
      a_2<ThemeRepository> themeRepositoryProvider,
      a_2<GeneralPreferences> generalPreferencesProvider,
      a_2<PreferencesStore> preferencesStoreProvider, a_2<FirebaseAuth> firebaseAuthProvider,
      a_2<EventBus> eventBusProvider,
      a_2<InAppBillingInteractor> inAppBillingInteractorProvider,
      a_2<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    return new DetailsPresenterFactory(module, activityProvider2, statisticsApiProvider, viewModelFactoryProvider, themeRepositoryProvider, generalPreferencesProvider, preferencesStoreProvider, firebaseAuthProvider, eventBusProvider, inAppBillingInteractorProvider, firebaseAuthInteractorProvider);
  }

  public static DetailsInteractor get(DetailsModule module, DetailsActivity activity,
      StatisticsApi statisticsApi, ViewModelFactory viewModelFactory,
      ThemeRepository themeRepository, GeneralPreferences generalPreferences,
      PreferencesStore preferencesStore, FirebaseAuth firebaseAuth, EventBus eventBus,
      InAppBillingInteractor inAppBillingInteractor,
      FirebaseAuthInteractor firebaseAuthInteractor) {
    return dagger.a.g.a(module.provideDetailsInteractor(activity, statisticsApi, viewModelFactory, themeRepository, generalPreferences, preferencesStore, firebaseAuth, eventBus, inAppBillingInteractor, firebaseAuthInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
