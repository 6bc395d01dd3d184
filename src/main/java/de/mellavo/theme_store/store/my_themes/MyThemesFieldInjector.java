/*
 * Stores ready-made collaborators straight into the fields of MyThemesFragment: its adapter
 * factory, spacing decoration, refresh listener, analytics, view model factory and grid layout
 * manager. Each setter is one assignment with no check, so a null argument is stored as is.
 */
package de.mellavo.theme_store.store.my_themes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.mellavo.theme_store.ViewModelFactory;
import daldavex.milan.widget.recycler_view.GridSpacingDecoration;

public final class MyThemesFieldInjector  {
  /**
   * None of these setters reads another field, so the order in which they are called does not
   * change the result.
   */
  public static void setAdapterFactory(MyThemesFragment instance,
      MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory adapterFactory) {
    instance.downloadedStoreItemsRecyclerAdapterFactory = adapterFactory;
  }

  public static void setDividerDecoration(MyThemesFragment instance,
      GridSpacingDecoration dividerDecoration) {
    instance.verticalDividerItemDecoration = dividerDecoration;
  }

  /**
   * The listener kept here is the one the fragment's swipe-to-refresh layout will receive once the
   * fragment wires its views.
   */
  public static void setRefreshListener(MyThemesFragment instance,
      SwipeRefreshLayout.OnRefreshListener refreshListener) {
    instance.onRefreshListener = refreshListener;
  }

  public static void setAnalytics(MyThemesFragment instance,
      FirebaseAnalytics analytics) {
    instance.firebaseAnalytics = analytics;
  }

  public static void setViewModelFactory(MyThemesFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setLayoutManager(MyThemesFragment instance,
      GridLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }
}
