/*
 * Shows the list of official licensed partners in a fragment whose dependencies are injected.
 * After the layout is inflated, onActivityCreated sets up the toolbar, then the recycler view,
 * then the view model. Each onStart asks the view model to load partners. Its uiState LiveData
 * drives render, which switches between the loading, error and content layouts, and its
 * messageEvent shows snackbars. The injected decoration and layout manager are detached in
 * onDestroyView so they stay unbound from the old RecyclerView.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.support.DaggerFragment
import de.mellavo.theme_store.R
import de.mellavo.theme_store.ViewModelFactory
import javax.inject.Inject
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.lifecycle.ViewState
import daldavex.milan.other.EventBus
import daldavex.milan.utils.requireView
import daldavex.milan.widget.recycler_view.TypedListAdapter
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration
import daldavex.milan.widget.recycler_view.ScrollStopRecyclerView

class PartnersFragment : DaggerFragment() {

	// region INSTANCE CREATION
	companion object {
		/**
		 * Screen name sent to the analytics logger on each resume; the toolbar title comes from a
		 * string resource instead.
		 */
		private const val SCREEN_TITLE = "Official Licensed Partners"


		/**
		 * Takes no arguments because every dependency arrives by injection after the fragment is
		 * attached.
		 */
		fun create(): PartnersFragment {
			return de.mellavo.theme_store.store.official_licensed_partners_screen.PartnersFragment()
		}
	}
	// endregion

	// region DEPENDENCIES
	@Inject
	lateinit var partnersRecyclerAdapterFactory: PartnersModule.PartnersRecyclerAdapterFactory
	/**
	 * The same decoration instance is added in setupRecyclerView and removed in
	 * tearDownRecyclerView, and removal only works with that reference.
	 */
	@Inject
	lateinit var partnersEdgePaddingItemDecoration: ItemSpacingDecoration
	/**
	 * A LinearLayoutManager can be attached to only one RecyclerView at a time, so
	 * tearDownRecyclerView clears it from the old view.
	 */
	@Inject
	lateinit var partnersLayoutManager: LinearLayoutManager
	@Inject
	lateinit var firebaseAnalytics: FirebaseAnalytics
	@Inject
	lateinit var viewModelFactory: ViewModelFactory
	@Inject
	lateinit var eventBus: EventBus
	// endregion

	// region FIELDS
	lateinit var viewModel: OfficialLicensedPartnersViewModel
	// endregion

	// region PROVIDED VIEWS
	val toolbar: Toolbar
		get() = requireView().findViewById<Toolbar>(R.id.toolbar)
	// endregion

	// region LIFE CYCLE
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(
			R.layout.fragment_official_licensed_partners, container,
			false
		)
	}

	/**
	 * The view exists by now, so requireView succeeds. setupViewModel runs last because render
	 * casts the adapter that setupRecyclerView sets.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		setupToolbar()
		setupRecyclerView()
		setupViewModel()
	}

	override fun onStart() {
		super.onStart()

		// Runs on every start, so returning to the screen requests the list again.
		viewModel.loadPartners()
	}

	/**
	 * Logs on every resume, so coming back from another screen records another screen view.
	 */
	override fun onResume() {
		super.onResume()

		//region ANALYTICS LOG
		AnalyticsLogger.logScreenView(firebaseAnalytics, this, SCREEN_TITLE)
		//endregion
	}

	override fun onDestroyView() {
		// Called before super so requireView still returns the view being torn down.
		tearDownRecyclerView()
		super.onDestroyView()
	}
	// endregion

	private fun render(viewState: ViewState) {

		// Loading and Error both hide the app bar and list and show progressInfoLayout. They
		// differ only in whether the progress bar is visible and what infoText says. Content
		// reverses these visibilities.
		when (viewState) {
			is ViewState.Loading -> {

				requireView().findViewById<AppBarLayout>(R.id.app_bar).visibility =
					View.INVISIBLE

				requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView).visibility =
					View.INVISIBLE

				// Loading info of progress bar layout:
				requireView().findViewById<TextView>(R.id.infoText)
					.text = getText(R.string.Loading_themes)
				// Loading progress bar:
				requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
					View.VISIBLE
				// Loading progress bar info:
				requireView().findViewById<TextView>(R.id.infoText).visibility =
					View.VISIBLE
				// Loading progress bar layout:
				requireView().findViewById<LinearLayout>(R.id.progressInfoLayout).visibility =
					View.VISIBLE
			}
			is ViewState.Error -> {

				requireView().findViewById<AppBarLayout>(R.id.app_bar).visibility =
					View.INVISIBLE

				requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView).visibility =
					View.INVISIBLE

				// Error info progress bar layout:
				requireView().findViewById<TextView>(R.id.infoText).text = viewState.message
				requireView().findViewById<TextView>(R.id.infoText).visibility =
					View.VISIBLE
				// Error progress bar:
				requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
					View.INVISIBLE
				// Error progress bar layout:
				requireView().findViewById<LinearLayout>(R.id.progressInfoLayout).visibility =
					View.VISIBLE
			}
			is ViewState.Content<*> -> {

				// Loading and Error hide the app bar, so it only appears once partners are shown.
				requireView().findViewById<AppBarLayout>(R.id.app_bar).visibility =
					View.VISIBLE
				// Content partners recycler view:
				requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView).visibility =
					View.VISIBLE
				// Content info progress bar layout:
				requireView().findViewById<LinearLayout>(R.id.progressInfoLayout).visibility =
					View.INVISIBLE
				// Content, set partners data set:
				(requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView).adapter as PartnersRecyclerAdapter)
					.submitModels(viewState.items as ArrayList<TypedListAdapter.Typed>, true)
			}
		}

	}

	//region SETUP
	private fun setupViewModel() {
		// ViewModelProviders keeps the view model across configuration changes. Observing with
		// viewLifecycleOwner removes the observers when the view is destroyed, so a recreated view
		// does not receive events twice.
		viewModel = ViewModelProviders.of(this, viewModelFactory)
			.get(OfficialLicensedPartnersViewModel::class.java)
			.apply {

				// Observe messages:
				messageEvent
					.observe(viewLifecycleOwner, Observer { message ->

						Snackbar.make(
							requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView),
							message!!,
							Snackbar.LENGTH_LONG
						)
							.show()
					})

				//region OBSERVE CONTENT update livedata
				uiState.observe(viewLifecycleOwner, Observer { viewState ->
					render(viewState)
				})
				//endregion
			}
	}

	private fun setupRecyclerView() {

		requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView).apply {
			layoutManager = partnersLayoutManager
			adapter = partnersRecyclerAdapterFactory.create()
			// False because submitted items may change the list's size.
			setHasFixedSize(false)
			addItemDecoration(partnersEdgePaddingItemDecoration)
		}
	}

	private fun setupToolbar() {

		requireView().findViewById<Toolbar>(R.id.toolbar)
			.setTitle(getString(R.string.Official_Licensed_Partners))
		// Assumes the host activity is an AppCompatActivity; any other host throws a
		// ClassCastException here.
		val mainActivity = activity as AppCompatActivity
		mainActivity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
		// After setSupportActionBar with a toolbar, supportActionBar is that toolbar's action bar,
		// so the non-null assertion holds.
		mainActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		mainActivity.supportActionBar!!.setDisplayShowTitleEnabled(true)
	}
	//endregion

	//region TEAR DOWN
	private fun tearDownRecyclerView() {
		requireView().findViewById<ScrollStopRecyclerView>(R.id.partnersRecyclerView).run {
			removeItemDecoration(partnersEdgePaddingItemDecoration)
			// Releases the injected layout manager so it can be attached to the RecyclerView of a
			// recreated view.
			this.layoutManager = null
		}
	}
	//endregion
}
