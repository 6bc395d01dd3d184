/*
 * Writes dependencies into StartFragment fields by direct assignment: adapter factory, refresh
 * listener, layout manager, analytics, view model factory and event bus. Each setter is
 * independent and overwrites whatever its field held. No argument is null-checked, so a null
 * passed in is stored as is.
 */
package de.mellavo.theme_store.store.start_screen;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.mellavo.theme_store.ViewModelFactory;
import daldavex.milan.other.EventBus;

public final class StartScreenMembersInjector {
  public static void injectAdapter(StartFragment instance, StartScreenModule.StartScreenFactory adapter) {
    instance.dataRecyclerAdapterFactory = adapter;
  }

  public static void injectRefreshListener(StartFragment instance,
      SwipeRefreshLayout.OnRefreshListener refreshListener) {
    instance.onRefreshListener = refreshListener;
  }

  public static void injectLayoutManager(StartFragment instance, LinearLayoutManager layoutManager) {
    // The LinearLayoutManager goes into dataLayoutManager.
    instance.dataLayoutManager = layoutManager;
  }

  public static void injectAnalytics(StartFragment instance, FirebaseAnalytics analytics) {
    instance.firebaseAnalytics = analytics;
  }

  public static void injectViewModelFactory(StartFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventBus(StartFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
