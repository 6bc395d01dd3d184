/*
 * Dagger module that builds the see-all screen's list from its SeeAllFragment: a two-column
 * vertical grid, spacing between and around items, a swipe-refresh listener and a factory for
 * SeeAllAdapter. FirebaseAnalytics is built from the fragment's context and passed to both the
 * refresh listener and the adapter factory.
 */
package de.mellavo.theme_store.store.see_all

import android.os.Build
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import de.mellavo.theme_store.R
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.widget.recycler_view.GridSpacingDecoration

@Module
class SeeAllModule {

  /**
   * On swipe, it first logs a refresh event under the fragment's screen name, then asks the
   * fragment to reload.
   */
  class RefreshListener(private val firebaseAnalytics: FirebaseAnalytics,
                        private val fragment: SeeAllFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
      AnalyticsLogger.logRefresh(firebaseAnalytics, SeeAllFragment.getScreenName())

      fragment.refresh()
    }
  }

  // Layout
  @Provides
  fun provideSuggestedAppsLayoutManager(fragment: SeeAllFragment): GridLayoutManager =
      GridLayoutManager(fragment.context, 2, GridLayoutManager.VERTICAL, false)

  @Provides
  fun provideRefreshListener(fragment: SeeAllFragment, firebaseAnalytics: FirebaseAnalytics): SwipeRefreshLayout.OnRefreshListener =
      RefreshListener(firebaseAnalytics, fragment)

  @Provides
  fun provideVerticalDividerItemDecoration(seeAllFragment: SeeAllFragment,
                                                    gridLayoutManager: GridLayoutManager): GridSpacingDecoration {
    // Two dimension resources set the gaps: one between neighbouring items and one at the grid's
    // outer edges.
    val spacingBetweenStoreItems = seeAllFragment.resources
        .getDimensionPixelSize(R.dimen.see_all_themes_list_padding)
    val edgeSpacingBetweenStoreItems = seeAllFragment.resources
        .getDimensionPixelSize(R.dimen.see_all_themes_list_edge_padding)
    return GridSpacingDecoration(gridLayoutManager, spacingBetweenStoreItems,
        edgeSpacingBetweenStoreItems)
  }

  // Adapter
  @Provides
  fun provideStoreItemsRecyclerAdapterFactory(seeAllFragment: SeeAllFragment,
                                                       layoutInflater: LayoutInflater,
                                                       firebaseAnalytics: FirebaseAnalytics): StoreItemsRecyclerAdapterFactory =
      StoreItemsRecyclerAdapterFactory(seeAllFragment, layoutInflater, firebaseAnalytics)

  @Provides
  fun provideFirebaseAnalytics(fragment: SeeAllFragment): FirebaseAnalytics {
    // On API 23 and higher the fragment's context is used, and below that its activity. A null
    // result throws here instead of reaching getInstance.
    val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      fragment.context
    } else {
      fragment.activity
    } ?: throw NullPointerException("Context can't be null!")

    return FirebaseAnalytics.getInstance(context)
  }

  @Provides
  fun provideLayoutInflater(fragment: SeeAllFragment): LayoutInflater =
      LayoutInflater.from(fragment.context)

  /**
   * Holds the fragment, inflater and analytics, so callers can build adapters later without
   * handling those dependencies themselves.
   */
  class StoreItemsRecyclerAdapterFactory(private val seeAllFragment: SeeAllFragment,
                                         private val layoutInflater: LayoutInflater,
                                         private val firebaseAnalytics: FirebaseAnalytics) {

    // Each call returns a new SeeAllAdapter.
    fun create(): SeeAllAdapter =
        SeeAllAdapter(seeAllFragment, layoutInflater, firebaseAnalytics)
  }
}
