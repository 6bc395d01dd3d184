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

  public static void injectRecyclerAdapter(SeeAllFragment instance, GridSpacingDecoration recyclerAdapter) {
    instance.verticalDividerItemDecoration = recyclerAdapter;
  }

  public static void injectRefreshListener(SeeAllFragment instance, SwipeRefreshLayout.OnRefreshListener refreshListener) {
    instance.onRefreshListener = refreshListener;
  }

  public static void injectAnalytics(SeeAllFragment instance, FirebaseAnalytics analytics) {
    instance.firebaseAnalytics = analytics;
  }

  public static void injectPreferences(SeeAllFragment instance, ViewModelFactory preferences) {
    instance.viewModelFactory = preferences;
  }

  public static void injectLayoutManager(SeeAllFragment instance, GridLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
