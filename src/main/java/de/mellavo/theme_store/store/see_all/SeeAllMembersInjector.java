/*
 * Writes dependencies straight into SeeAllFragment's fields, one static setter per field: adapter
 * factory, spacing decoration, refresh listener, analytics, view model factory and layout manager.
 * Each setter simply overwrites its field, so those fields cannot be private. The caller decides
 * the call order, and no argument is null-checked.
 */
package de.mellavo.theme_store.store.see_all;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.mellavo.theme_store.ViewModelFactory;
import daldavex.milan.widget.recycler_view.GridSpacingDecoration;

public final class SeeAllMembersInjector {
  public static void injectAdapter(SeeAllFragment instance, SeeAllModule.StoreItemsRecyclerAdapterFactory adapter) {
    instance.storeItemsRecyclerAdapterFactory = adapter;
  }

  public static void injectItemDecoration(SeeAllFragment instance, GridSpacingDecoration itemDecoration) {
    // The GridSpacingDecoration is stored in the field named verticalDividerItemDecoration.
    instance.verticalDividerItemDecoration = itemDecoration;
  }

  public static void injectRefreshListener(SeeAllFragment instance, SwipeRefreshLayout.OnRefreshListener refreshListener) {
    instance.onRefreshListener = refreshListener;
  }

  public static void injectAnalytics(SeeAllFragment instance, FirebaseAnalytics analytics) {
    instance.firebaseAnalytics = analytics;
  }

  public static void injectViewModelFactory(SeeAllFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLayoutManager(SeeAllFragment instance, GridLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
