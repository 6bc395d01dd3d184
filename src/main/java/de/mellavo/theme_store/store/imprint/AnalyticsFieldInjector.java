/*
 * Assigns a FirebaseAnalytics instance straight to the ImprintFragment's firebaseAnalytics field,
 * with no checks.
 */
package de.mellavo.theme_store.store.imprint;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsFieldInjector  {
  public static void setAnalytics(ImprintFragment instance,
      FirebaseAnalytics analytics) {
    instance.firebaseAnalytics = analytics;
  }
}
