package de.mellavo.theme_store.details;

import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.data.api.ThemeStoreApi;

import javax.a.a_2;

public final class ThemeRepositoryFactory implements dagger.a.c_2 {
  private final DetailsModule module;

  private final a_2<DetailsActivity> activityProvider2;

  private final a_2<ThemeStoreApi> themeStoreApiProvider;

  private final a_2<FirebaseAuth> firebaseAuthProvider;

  @Override
  public Object b() {
    return get();
  }

  public ThemeRepositoryFactory(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<ThemeStoreApi> themeStoreApiProvider, a_2<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.activityProvider2 = activityProvider2;
    this.themeStoreApiProvider = themeStoreApiProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  public InAppBillingInteractor get() {
    return get(module, activityProvider2, themeStoreApiProvider, firebaseAuthProvider);
  }

  public static InAppBillingInteractor get(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<ThemeStoreApi> themeStoreApiProvider, a_2<FirebaseAuth> firebaseAuthProvider) {
    return get(module, activityProvider2.b(), themeStoreApiProvider.b(), firebaseAuthProvider.b());
  }

  public static ThemeRepositoryFactory create(DetailsModule module,
      a_2<DetailsActivity> activityProvider2,
      a_2<ThemeStoreApi> themeStoreApiProvider, a_2<FirebaseAuth> firebaseAuthProvider) {
    return new ThemeRepositoryFactory(module, activityProvider2, themeStoreApiProvider, firebaseAuthProvider);
  }

  public static InAppBillingInteractor get(DetailsModule module, DetailsActivity activity,
      ThemeStoreApi themeStoreApi, FirebaseAuth firebaseAuth) {
    return dagger.a.g.a(module.provideInAppBillingInteractor(activity, themeStoreApi, firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
