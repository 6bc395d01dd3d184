/*
 * Builds the pieces the start screen list needs from a StartFragment: a refresh listener, a
 * vertical layout manager, a view pool, an inflater, a FirebaseAnalytics instance and a factory
 * for StartScreenAdapter. The factory keeps the inflater, pool, event bus and analytics it was
 * given and passes those same objects to every adapter it creates. Methods that read the
 * fragment's context need the fragment to be attached.
 */
package de.mellavo.theme_store.store.start_screen

import android.content.Context
import android.os.Build
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.google.firebase.analytics.FirebaseAnalytics
import daldavex.milan.other.EventBus
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.widget.recycler_view.ScrollingEnableableLinearLayoutManager

class StartScreenModule {

    fun createRefreshListener(fragment: StartFragment, firebaseAnalytics: FirebaseAnalytics): SwipeRefreshLayout.OnRefreshListener = RefreshListener(firebaseAnalytics, fragment)

    fun createLayoutManager(fragment: StartFragment): LinearLayoutManager {
        // The non-null assertion throws if the fragment is not attached and has no context yet.
        val context: Context = fragment.context!!
        // Passing false keeps the normal top-to-bottom order instead of a reversed layout.
        return ScrollingEnableableLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun createStartScreenFactory(layoutInflater: LayoutInflater, recycledViewPool: RecyclerView.RecycledViewPool, eventBus: EventBus, firebaseAnalytics: FirebaseAnalytics): StartScreenFactory = StartScreenFactory(layoutInflater, recycledViewPool, eventBus, firebaseAnalytics)

    /**
     * Returns a new pool on each call, so rows share recycled views only if callers hand this one
     * instance to the factory.
     */
    fun createRecycledViewPool(): RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    fun provideLayoutInflater(fragment: StartFragment): LayoutInflater = LayoutInflater.from(fragment.context)

    fun provideFirebaseAnalytics(fragment: StartFragment): FirebaseAnalytics {
        // Below API 23 the hosting activity serves as the context
        val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) fragment.context else fragment.activity
        // A missing context fails here with a readable message instead of inside
        // FirebaseAnalytics.
        return when {
            context == null -> throw NullPointerException("Context can't be null!")
            else -> FirebaseAnalytics.getInstance(context)
        }
    }


    class RefreshListener(private val firebaseAnalytics: FirebaseAnalytics, private val fragment: StartFragment) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            // The refresh is logged before the reload starts, so the event is recorded even if
            // refreshData fails.
            AnalyticsLogger.logRefresh(firebaseAnalytics, StartFragment.screenName)
            fragment.refreshData()
        }
    }


    class StartScreenFactory(private val inflater: LayoutInflater, private val recycledViewPool: RecyclerView.RecycledViewPool, private val eventBus: EventBus, private val firebaseAnalytics: FirebaseAnalytics) {

        /**
         * Each call returns a new adapter, but all of them share the factory's pool, inflater,
         * event bus and analytics.
         */
        fun create(): StartScreenAdapter = StartScreenAdapter(inflater, recycledViewPool, eventBus, firebaseAnalytics)
    }
}
