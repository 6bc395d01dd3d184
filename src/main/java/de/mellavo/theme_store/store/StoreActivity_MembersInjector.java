/*
 * Holds one static setter per StoreActivity dependency, and each setter writes its argument
 * straight into the matching field with no check, so a null argument leaves that field null. The
 * setters share no state and can run in any order. The activity holds a value only after its
 * setter has run.
 */
package de.mellavo.theme_store.store;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.theme_store.ViewModelFactory;
import daldavex.milan.other.EventBus;

public final class StoreActivity_MembersInjector {

  public static void injectGeneralPreferences(StoreActivity instance, GeneralPreferences preferences) {
    instance.generalPreferences = preferences;
  }

  /**
   * The adapter is stored in bottomSheetSlidesViewPagerAdapter, a field name that differs from the
   * parameter name.
   */
  public static void injectBottomSheetSlidesAdapter(StoreActivity activity, SlidePagerAdapter bottomSheetSlidesAdapter){
    activity.bottomSheetSlidesViewPagerAdapter = bottomSheetSlidesAdapter;
  }

  public static void injectEventBus(StoreActivity storeActivity, EventBus eventBus) {
    storeActivity.eventBus = eventBus;
  }

  public static void injectFirebaseAuth(StoreActivity storeActivity, FirebaseAuth firebaseAuth) {
    storeActivity.firebaseAuth = firebaseAuth;
  }

  /**
   * The ActivityHolder goes into the field named storeRouter; StoreNavigatorFactory in this
   * package builds such a holder.
   */
  public static void injectStoreRouter(StoreActivity storeActivity, ActivityHolder storeRouter) {
    storeActivity.storeRouter = storeRouter;
  }

  public static void injectViewModelFactory(StoreActivity storeActivity, ViewModelFactory viewModelFactory) {
    storeActivity.viewModelFactory = viewModelFactory;
  }

  public static void injectFirebaseAuthInteractor(StoreActivity activity, FirebaseAuthInteractor firebaseAuthInteractor){
    activity.firebaseAuthInteractor = firebaseAuthInteractor;
  }

  public static void injectFirebaseAnalytics(StoreActivity activity, FirebaseAnalytics analytics){
    activity.firebaseAnalytics = analytics;
  }
}
