package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.data.api.ThemeStoreApi;

import javax.inject.Provider;

public final class ThemeRepositoryFactory implements dagger.internal.Factory {
  private final DetailsModule module;

  private final Provider<DetailsActivity> activityProvider2;

  private final Provider<ThemeStoreApi> themeStoreApiProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public ThemeRepositoryFactory(DetailsModule module,
      Provider<DetailsActivity> activityProvider2,
      Provider<ThemeStoreApi> themeStoreApiProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
    this.themeStoreApiProvider = themeStoreApiProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  public InAppBillingInteractor get() {
    return get(module, activityProvider2, themeStoreApiProvider, firebaseAuthProvider);
  }

  public static InAppBillingInteractor get(DetailsModule module,
      Provider<DetailsActivity> activityProvider2,
      Provider<ThemeStoreApi> themeStoreApiProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    return get(module, activityProvider2.get(), themeStoreApiProvider.get(), firebaseAuthProvider.get());
  }

  public static ThemeRepositoryFactory create(DetailsModule module,
      Provider<DetailsActivity> activityProvider2,
      Provider<ThemeStoreApi> themeStoreApiProvider, Provider<FirebaseAuth> firebaseAuthProvider) {
    return new ThemeRepositoryFactory(module, activityProvider2, themeStoreApiProvider, firebaseAuthProvider);
  }

  public static InAppBillingInteractor get(DetailsModule module, DetailsActivity activity,
      ThemeStoreApi themeStoreApi, FirebaseAuth firebaseAuth) {
    return dagger.internal.Preconditions.checkNotNull(module.provideInAppBillingInteractor(activity, themeStoreApi, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
