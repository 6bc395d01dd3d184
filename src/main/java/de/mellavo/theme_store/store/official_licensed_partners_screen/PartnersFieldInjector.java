/*
 * Writes the partners screen's collaborators straight into PartnersFragment fields: its adapter
 * factory, edge spacing decoration, linear layout manager, analytics, view model factory and event
 * bus. Every setter is a single assignment with no check, so a null argument is stored unchanged.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen;

import android.support.v7.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.mellavo.theme_store.ViewModelFactory;
import daldavex.milan.other.EventBus;
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration;

public final class PartnersFieldInjector  {
  /**
   * No setter reads any field, so they can be applied in any order after the fragment is created.
   */
  public static void setPartnersRecyclerAdapterFactory(PartnersFragment instance,
      PartnersModule.PartnersRecyclerAdapterFactory partnersRecyclerAdapterFactory) {
    instance.partnersRecyclerAdapterFactory = partnersRecyclerAdapterFactory;
  }

  public static void setPartnersEdgePaddingItemDecoration(PartnersFragment instance,
      ItemSpacingDecoration partnersEdgePaddingItemDecoration) {
    instance.partnersEdgePaddingItemDecoration = partnersEdgePaddingItemDecoration;
  }

  /**
   * The parameter name and the field name differ only by the field receiving the value,
   * partnersLayoutManager.
   */
  public static void setLayoutManager(PartnersFragment instance,
      LinearLayoutManager partnersLayoutManager) {
    instance.partnersLayoutManager = partnersLayoutManager;
  }

  public static void setAnalytics(PartnersFragment instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void setViewModelFactory(PartnersFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The event bus is stored as given; it is not registered or subscribed here.
   */
  public static void setEventBus(PartnersFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
