/*
 * A Dagger module that builds the partners screen's objects from its PartnersFragment. These are
 * an inflater, a vertical layout manager, an analytics instance, trailing edge spacing and an
 * adapter factory. The factory receives the inflater, the analytics instance and an EventBus bound
 * elsewhere, and passes them to each adapter it creates.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import de.mellavo.theme_store.R
import daldavex.milan.other.EventBus
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration
import daldavex.milan.widget.recycler_view.ScrollingEnableableLinearLayoutManager

@Module
class PartnersModule {

	@Provides
	fun provideLayoutInflater(
		partnersFragment: PartnersFragment
	) = LayoutInflater.from(partnersFragment.context)

	@Provides
	fun provideLayoutManager(
		partnersFragment: PartnersFragment
	): LinearLayoutManager {

		// The !! throws if the fragment has no context, for example when it is not attached.
		return ScrollingEnableableLinearLayoutManager(
			partnersFragment.context!!,
			LinearLayoutManager.VERTICAL, false
		)
	}

	@Provides
	fun provideFirebaseAnalytics(
		partnersFragment: PartnersFragment
	): FirebaseAnalytics {

		// On API 23 and above the fragment's context is used, and below that its activity. If
		// either is null, the code below throws a NullPointerException with a message.
		val context = if (Build.VERSION.SDK_INT >= 23) {
			partnersFragment.context
		} else {
			partnersFragment.activity
		}

		return FirebaseAnalytics.getInstance(
			context ?: throw NullPointerException("Context can't be null!")
		)
	}

	@Provides
	fun providePartnersRecyclerAdapterFactory(
		layoutInflater: LayoutInflater,
		eventBus: EventBus,
		firebaseAnalytics: FirebaseAnalytics
	) = PartnersRecyclerAdapterFactory(
		layoutInflater, eventBus,
		firebaseAnalytics
	)


	@Provides
	fun providePartnersEdgePadding(
		partnersFragment: PartnersFragment
	): ItemSpacingDecoration {

		// The dimension resource is converted to whole pixels and applied only at the trailing
		// edge of the list.
		return ItemSpacingDecoration(
			partnersFragment.resources.getDimensionPixelSize(R.dimen.licensed_partners_list_vertical_edge_margin),
			LinearSpacingDecoration.TRAILING
		)
	}


	class PartnersRecyclerAdapterFactory(
		private val layoutInflater: LayoutInflater,
		private val eventBus: EventBus,
		private val firebaseAnalytics: FirebaseAnalytics
	) {

		/**
		 * Each call builds a new adapter that shares the same inflater, event bus and analytics
		 * instance.
		 */
		fun create() = PartnersRecyclerAdapter(
			layoutInflater,
			eventBus, firebaseAnalytics)
	}
}
