/*
 * Static setters that write the interactor and the FirebaseAnalytics into a SettingsFragment's
 * fields; each assignment overwrites the previous value without a check.
 */
package de.mellavo.theme_store.settings_screen;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SettingsScreen_MembersInjector  {


  public static void injectInteractor(SettingsFragment fragment, SettingsInteractor interactor){
    fragment.interactor = interactor;
  }

  public static void injectFirebaseAnalytics(SettingsFragment fragment, FirebaseAnalytics firebaseAnalytics){
    fragment.firebaseAnalytics = firebaseAnalytics;
  }
}
