/*
 * Creates the InAppBillingInteractor for the details screen from the activity, the ThemeStoreApi
 * and FirebaseAuth, and leaves the construction itself to
 * DetailsModule.provideInAppBillingInteractor.
 */
package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.data.api.ThemeStoreApi;

import javax.inject.Provider;

public final class InAppBillingInteractorFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider;

  private final Provider<ThemeStoreApi> themeStoreApiProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public InAppBillingInteractorFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<ThemeStoreApi> themeStoreApiProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.themeStoreApiProvider = themeStoreApiProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  public InAppBillingInteractor get() {
    // Each call resolves all three providers again; no result is cached here.
    return get(module, activityProvider, themeStoreApiProvider, firebaseAuthProvider);
  }

  public static InAppBillingInteractor get(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<ThemeStoreApi> themeStoreApiProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    // The providers are read in the order activity, API, auth; an exception from any of them stops
    // the call before the module runs.
    return get(module, activityProvider.get(), themeStoreApiProvider.get(), firebaseAuthProvider.get());
  }

  public static InAppBillingInteractorFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider,
      Provider<ThemeStoreApi> themeStoreApiProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new InAppBillingInteractorFactory(module, activityProvider, themeStoreApiProvider, firebaseAuthProvider);
  }

  public static InAppBillingInteractor get(DetailsModule module, DetailsActivity activity,
      ThemeStoreApi themeStoreApi, FirebaseAuth firebaseAuth) {
    // A null from the module fails with the quoted message instead of being returned.
    return dagger.internal.Preconditions.checkNotNull(module.provideInAppBillingInteractor(activity, themeStoreApi, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
