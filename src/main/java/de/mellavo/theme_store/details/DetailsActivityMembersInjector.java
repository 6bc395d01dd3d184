/*
 * Static setters write each dependency straight into a non-private field of a DetailsActivity, one
 * method per field, with no checks on either argument. Nothing here builds values or sets an
 * order; the caller passes instances that are already built, and each field stays unset until its
 * own setter runs.
 */
package de.mellavo.theme_store.details;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SnapHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.mellavo.backup.GeneralPreferences;

import de.mellavo.theme_store.ViewModelFactory;
import de.mellavo.theme_store.billing.InAppBillingInteractor;
import de.mellavo.theme_store.store.FirebaseAuthInteractor;

import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration;

// Assigns injected dependencies to the fields of DetailsActivity.
public final class DetailsActivityMembersInjector {
  /**
   * The edge-padding decoration and the spacing decoration in the next method go into separate
   * fields, one for each decoration type.
   */
  public static void injectSimilarThemesEdgePaddingItemDecoration(
      de.mellavo.theme_store.details.DetailsActivity instance,
      ItemSpacingDecoration similarThemesEdgePaddingItemDecoration) {
    instance.similarThemesEdgePaddingItemDecoration = similarThemesEdgePaddingItemDecoration;
  }

  public static void injectSimilarThemesPaddingItemDecoration(
      de.mellavo.theme_store.details.DetailsActivity instance,
      LinearSpacingDecoration similarThemesPaddingItemDecoration) {
    instance.similarThemesPaddingItemDecoration = similarThemesPaddingItemDecoration;
  }

  public static void injectSimilarThemesRecyclerAdapter(
      de.mellavo.theme_store.details.DetailsActivity instance,
      ThemeDetailsAdapter similarThemesRecyclerAdapter) {
    instance.similarThemesRecyclerAdapter = similarThemesRecyclerAdapter;
  }

  /**
   * The method name and the field name differ: this sets similarThemesLayoutManager.
   */
  public static void injectLayoutManager(
      de.mellavo.theme_store.details.DetailsActivity instance,
      LinearLayoutManager similarThemesLayoutManager) {
    instance.similarThemesLayoutManager = similarThemesLayoutManager;
  }

  /**
   * Only stores the reference; nothing here attaches it to a view.
   */
  public static void injectSimilarThemesSnapHelper(de.mellavo.theme_store.details.DetailsActivity instance,
      SnapHelper similarThemesSnapHelper) {
    instance.similarThemesSnapHelper = similarThemesSnapHelper;
  }

  public static void injectFirebaseAuthInteractor(
      de.mellavo.theme_store.details.DetailsActivity instance,
      FirebaseAuthInteractor firebaseAuthInteractor) {
    instance.firebaseAuthInteractor = firebaseAuthInteractor;
  }

  public static void injectAnalytics(
      de.mellavo.theme_store.details.DetailsActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Stores the analytics instance in the field firebaseAnalytics, although the setter is named
    // injectAnalytics.
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectInAppBillingInteractor(
      de.mellavo.theme_store.details.DetailsActivity instance,
      InAppBillingInteractor inAppBillingInteractor) {
    instance.inAppBillingInteractor = inAppBillingInteractor;
  }

  public static void injectGeneralPreferences(
      de.mellavo.theme_store.details.DetailsActivity instance,
      GeneralPreferences generalPreferences) {
    instance.generalPreferences = generalPreferences;
  }

  public static void injectViewModelFactory(
      de.mellavo.theme_store.details.DetailsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(
      de.mellavo.theme_store.details.DetailsActivity instance,
      DetailsInteractor interactor) {
    // Named injectPresenter, but it stores a DetailsInteractor in the field interactor.
    instance.interactor = interactor;
  }
}
