/*
 * Produces the DetailsInteractor for the details screen from ten inputs: the activity, the
 * statistics API, the view model factory, the theme repository, the general and stored
 * preferences, FirebaseAuth, the event bus, the billing interactor and the auth interactor. The
 * instance keeps the module and one provider for each input. get() forwards them to the static
 * overload, which resolves each provider once and passes the values to
 * DetailsModule.provideDetailsInteractor in the same order.
 */
package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.backup.PreferencesStore;

import de.mellavo.theme_store.ViewModelFactory;
import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.data.api.StatisticsApi;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;

import javax.inject.Provider;

import daldavex.milan.other.EventBus;

public final class DetailsPresenterFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  private final Provider<StatisticsApi> statisticsApiProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ThemeRepository> themeRepositoryProvider;

  private final Provider<GeneralPreferences> generalPreferencesProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * The billing and auth interactors arrive through providers too, so every get() here also calls
   * those providers.
   */
  private final Provider<InAppBillingInteractor> inAppBillingInteractorProvider;

  private final Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider;

  /**
   * Only stores the module and the providers; no input is resolved until get() runs.
   */
  public DetailsPresenterFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<StatisticsApi> statisticsApiProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<GeneralPreferences> generalPreferencesProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<EventBus> eventBusProvider,
      Provider<InAppBillingInteractor> inAppBillingInteractorProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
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
    // There is no caching: every call returns whatever the module builds from freshly resolved
    // inputs.
    return get(module, activityProvider, statisticsApiProvider, viewModelFactoryProvider, themeRepositoryProvider, generalPreferencesProvider, preferencesStoreProvider, firebaseAuthProvider, eventBusProvider, inAppBillingInteractorProvider, firebaseAuthInteractorProvider);
  }

  public static DetailsInteractor get(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<StatisticsApi> statisticsApiProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<GeneralPreferences> generalPreferencesProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<EventBus> eventBusProvider,
      Provider<InAppBillingInteractor> inAppBillingInteractorProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    // The providers resolve left to right in Java's argument evaluation order, so
    // firebaseAuthInteractorProvider is asked last. If any provider throws,
    // provideDetailsInteractor is never called.
    return get(module, activityProvider.get(), statisticsApiProvider.get(), viewModelFactoryProvider.get(), themeRepositoryProvider.get(), generalPreferencesProvider.get(), preferencesStoreProvider.get(), firebaseAuthProvider.get(), eventBusProvider.get(), inAppBillingInteractorProvider.get(), firebaseAuthInteractorProvider.get());
  }

  public static DetailsPresenterFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<StatisticsApi> statisticsApiProvider, Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ThemeRepository> themeRepositoryProvider,
      Provider<GeneralPreferences> generalPreferencesProvider,
      Provider<PreferencesStore> preferencesStoreProvider, Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<EventBus> eventBusProvider,
      Provider<InAppBillingInteractor> inAppBillingInteractorProvider,
      Provider<FirebaseAuthInteractor> firebaseAuthInteractorProvider) {
    // Does the same as the constructor, so a caller can wire this factory before any get().
    return new DetailsPresenterFactory(module, activityProvider, statisticsApiProvider, viewModelFactoryProvider, themeRepositoryProvider, generalPreferencesProvider, preferencesStoreProvider, firebaseAuthProvider, eventBusProvider, inAppBillingInteractorProvider, firebaseAuthInteractorProvider);
  }

  public static DetailsInteractor get(DetailsModule module, DetailsActivity activity,
      StatisticsApi statisticsApi, ViewModelFactory viewModelFactory,
      ThemeRepository themeRepository, GeneralPreferences generalPreferences,
      PreferencesStore preferencesStore, FirebaseAuth firebaseAuth, EventBus eventBus,
      InAppBillingInteractor inAppBillingInteractor,
      FirebaseAuthInteractor firebaseAuthInteractor) {
    // The module's result must be non-null; a null fails here with the quoted message instead of
    // being returned.
    return dagger.internal.Preconditions.checkNotNull(module.provideDetailsInteractor(activity, statisticsApi, viewModelFactory, themeRepository, generalPreferences, preferencesStore, firebaseAuth, eventBus, inAppBillingInteractor, firebaseAuthInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
