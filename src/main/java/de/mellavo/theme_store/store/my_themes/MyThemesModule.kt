/*
 * Dagger module that builds the collaborators of the downloaded-themes screen from a
 * MyThemesFragment: a three-column grid layout manager, a spacing decoration tied to that same
 * manager, an inflater, an analytics instance, a swipe-refresh listener and an adapter factory.
 * The FirebaseAnalytics instance provided here is what the refresh listener and the adapter
 * factory receive.
 */
package de.mellavo.theme_store.store.my_themes

import android.os.Build
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

import de.mellavo.theme_store.R.dimen as DimenRes

import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.widget.recycler_view.GridSpacingDecoration

@Module
class MyThemesModule {
    /**
     * Takes the GridLayoutManager provided below, and converts both padding dimension resources to
     * whole pixels before passing them on.
     */
    @Provides fun createItemDecoration(fragment: MyThemesFragment,
            gridLayoutManager: GridLayoutManager) = GridSpacingDecoration(
            gridLayoutManager,
            fragment.resources.getDimensionPixelSize(DimenRes.item_downloaded_theme_list_padding)
    /* Number of pixels */,
            fragment.resources.getDimensionPixelSize(
                    DimenRes.item_downloaded_theme_list_edge_padding))

    /**
     * Returned as the listener interface, so consumers inject SwipeRefreshLayout.OnRefreshListener
     * rather than RefreshListener.
     */
    @Provides fun createRefreshListener(fragment: MyThemesFragment,
            firebaseAnalytics: FirebaseAnalytics): SwipeRefreshLayout.OnRefreshListener = RefreshListener(
            firebaseAnalytics, fragment)

    @Provides fun createAdapterFactory(layoutInflater: LayoutInflater,
            firebaseAnalytics: FirebaseAnalytics) = DownloadedStoreItemsRecyclerAdapterFactory(
            layoutInflater, firebaseAnalytics)

    /**
     * Three columns, vertical orientation, not reversed.
     */
    @Provides fun createLayoutManager(fragment: MyThemesFragment): GridLayoutManager =
            GridLayoutManager(fragment.context, 3, LinearLayoutManager.VERTICAL, false)

    @Provides fun createLayoutInflater(fragment: MyThemesFragment): LayoutInflater =
            LayoutInflater.from(fragment.context)

    @Provides
    fun provideAnalytics(fragment: MyThemesFragment): FirebaseAnalytics {
        // On API 23 (M) and above the fragment's context is used; below that, its activity.
        val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            fragment.context
        else
            fragment.activity

        // Throws before FirebaseAnalytics.getInstance runs if the chosen context is null.
        if (context == null) throw NullPointerException("Context can't be null!")

        return FirebaseAnalytics.getInstance(context)
    }

    class RefreshListener(private val analytics: FirebaseAnalytics,
            private val fragment: MyThemesFragment) : SwipeRefreshLayout.OnRefreshListener {

        /**
         * Logs the event under the fragment's title first, then asks the fragment to reload its
         * themes.
         */
        override fun onRefresh() {
            AnalyticsLogger.logEvent(analytics, MyThemesFragment.title)
            fragment.refreshThemes()
        }
    }

    class DownloadedStoreItemsRecyclerAdapterFactory(
            private val layoutInflater: LayoutInflater,
            private val firebaseAnalytics: FirebaseAnalytics) {

        /**
         * Each call builds a new adapter that reuses this factory's inflater and analytics
         * instance.
         */
        fun createAdapter() = MyThemesAdapter(layoutInflater, firebaseAnalytics)
    }
}
