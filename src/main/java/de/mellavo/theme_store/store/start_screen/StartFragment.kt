/*
 * Shows the theme store's start screen and drives its layout from a StartViewModel.
 * onActivityCreated sets up the toolbar and the RecyclerView, then observes the view model, which
 * also assigns viewModel. Only after that can onStart call loadItems, and onStart also subscribes
 * to FirebaseAuthEvent on the event bus so that each posted auth event reloads the items. The
 * items LiveData emits ListState values, and applyState switches between a blocking progress
 * layout, an error layout with a retry button, and the refreshable list. Three message LiveData
 * streams show snackbars, two of which offer a retry that sets the spinner and calls refreshItems.
 */
package de.mellavo.theme_store.store.start_screen

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.support.DaggerFragment
import de.mellavo.theme_store.SnackbarHelper
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.store.FirebaseAuthInteractor.FirebaseAuthEvent
import io.reactivex.disposables.Disposable
import daldavex.milan.livedata.ListState
import daldavex.milan.other.EventBus
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.widget.recycler_view.TypedListAdapter
import daldavex.milan.widget.recycler_view.ScrollStopRecyclerView
import java.io.IOException
import java.net.UnknownHostException
import javax.inject.Inject

/**
 * Main store screen showing the list of themes.
 */
class StartFragment : DaggerFragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * create() must return a StartScreenAdapter, because applyState casts the adapter to that type
     * on every Success state.
     */
    @Inject lateinit var dataRecyclerAdapterFactory: StartScreenModule.StartScreenFactory
    /**
     * The layout manager is detached in onDestroyView because a LayoutManager can be attached to
     * only one RecyclerView, so reusing this instance for a recreated view would otherwise fail.
     */
    @Inject lateinit var dataLayoutManager: LinearLayoutManager
    /**
     * Handles the swipe gesture itself; the fragment only installs it in setupRecyclerView.
     */
    @Inject lateinit var onRefreshListener: SwipeRefreshLayout.OnRefreshListener
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var eventBus: EventBus

    /**
     * This is assigned in observeViewModel during onActivityCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StartViewModel
    /**
     * Stays null until the first onStart, and is replaced on each start. Disposing it again in
     * later callbacks has no further effect.
     */
    private var eventDisposable: Disposable? = null

    companion object {
        /**
         * Passed to every analytics call from this screen so that its events share one name.
         */
        val screenName = "Main Store Screen"
        /**
         * Each tag records which of the three snackbars was shown.
         */
        private val problemsSnackBarTag = "Problems With Internet SnackBar"
        private val noInternetSnackBarTag = "No Internet SnackBar"
        private val genericSnackBarTag = "Generic SnackBar"

        fun newInstance(): StartFragment {
            return StartFragment()
        }
    }

    /**
     * Looks the toolbar up on every access, so it only works while the fragment's view exists.
     */
    val toolbar: Toolbar
        get() = view.findViewById<Toolbar>(de.mellavo.theme_store.R.id.toolbar)

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(de.mellavo.theme_store.R.layout.fragment_start, container, false)
    }

    /**
     * The recycler view gets its adapter before any observer is registered, so the first Success
     * state always finds a StartScreenAdapter to cast.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        setupRecyclerView()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()

        // Items load again on every start, for example after returning from another screen.
        viewModel.loadItems()

        // The subscription is created on each start and disposed on stop, so at most one is active
        // while the fragment is started.
        eventDisposable = eventBus.observe(FirebaseAuthEvent::class.java).
                subscribe(
                        { viewModel.loadItems() }// Reload items whenever an auth event is posted.
                )
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a screen view is logged each time the screen comes back to the
        // foreground.
        AnalyticsLogger.logScreenView(firebaseAnalytics, this, screenName)
    }

    override fun onStop() {
        eventDisposable?.dispose()

        super.onStop()
    }

    override fun onDestroyView() {
        // Normally already disposed in onStop; disposing it here again covers the view being torn
        // down without that path.
        eventDisposable?.dispose()

        // Detach the layout manager from the RecyclerView of the destroyed view.
        releaseRecyclerView()

        super.onDestroyView()
    }

    override fun onDestroy() {
        eventDisposable?.dispose()

        super.onDestroy()
    }

    /**
     * Shared by every retry path: the snackbar actions and the try-again button all post to the
     * swipe layout and then call this.
     */
    fun refreshData() {
        viewModel.refreshItems()
    }

    /**
     * Each state sets every view it touches, so states can follow each other in any order. A null
     * state, or any other ListState subtype, leaves the layout as it is.
     */
    private fun applyState(state: ListState?) {
        // Loading hides both the app bar and the list, and shows only the progress bar with the
        // loading text.
        if (state is ListState.Loading) {
            // Show progress (screen blocking) layout.
            view.findViewById<AppBarLayout>(de.mellavo.theme_store.R.id.app_bar).visibility = View.INVISIBLE
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).visibility = View.INVISIBLE
            view.findViewById<TextView>(de.mellavo.theme_store.R.id.infoText).text = getText(de.mellavo.theme_store.R.string.Loading_themes)
            view.findViewById<ProgressBar>(de.mellavo.theme_store.R.id.progressBar).visibility = View.VISIBLE
            view.findViewById<TextView>(de.mellavo.theme_store.R.id.infoText).visibility = View.VISIBLE
            view.findViewById<Button>(de.mellavo.theme_store.R.id.tryAgainButton).visibility = View.GONE
            view.findViewById<LinearLayout>(de.mellavo.theme_store.R.id.progressInfoLayout).visibility = View.VISIBLE
        }
        else if (state is ListState.Error) {
            // Hide loading data layout.
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = false

            // An error hides the list and app bar, then shows the info text and the retry button
            // in their place.
            view.findViewById<AppBarLayout>(de.mellavo.theme_store.R.id.app_bar).visibility = View.INVISIBLE
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).visibility = View.INVISIBLE

            // Get correct error message
            if (state.error is UnknownHostException) {
                // No internet connection available.
                view.findViewById<TextView>(de.mellavo.theme_store.R.id.infoText).text = getString(de.mellavo.theme_store.R.string.No_Internet_connection_available)
            }
            else if (state.error is IOException) {
                // Any other I/O error is shown as a poor connection.
                view.findViewById<TextView>(de.mellavo.theme_store.R.id.infoText).text = getString(de.mellavo.theme_store.R.string.Poor_Internet_connection)
            }
            else if (state.error.message != null) {
                // Reached only for errors that are not IOExceptions. UnknownHostException must be
                // tested first because it is an IOException subclass and would otherwise get the
                // poor-connection text. If the message is null, the info text keeps what it last
                // showed, such as the loading text.
                view.findViewById<TextView>(de.mellavo.theme_store.R.id.infoText).text = state.error.message
            }

            view.findViewById<TextView>(de.mellavo.theme_store.R.id.infoText).visibility = View.VISIBLE
            view.findViewById<ProgressBar>(de.mellavo.theme_store.R.id.progressBar).visibility = View.INVISIBLE
            // The retry button is visible only in the Error state; Loading and Success set it to
            // GONE.
            view.findViewById<Button>(de.mellavo.theme_store.R.id.tryAgainButton).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(de.mellavo.theme_store.R.id.progressInfoLayout).visibility = View.VISIBLE
        }
        else if (state is ListState.Success) {
            // Hide loading data layout.
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = false

            view.findViewById<Button>(de.mellavo.theme_store.R.id.tryAgainButton).visibility = View.GONE
            // INVISIBLE hides the progress layout but still keeps its space in the layout, unlike
            // GONE.
            view.findViewById<LinearLayout>(de.mellavo.theme_store.R.id.progressInfoLayout).visibility = View.INVISIBLE

            // The app bar and list become visible before the adapter gets its new models. The cast
            // that follows checks only that data is an ArrayList; the types of its elements are
            // not checked.
            view.findViewById<AppBarLayout>(de.mellavo.theme_store.R.id.app_bar).visibility = View.VISIBLE
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).visibility = View.VISIBLE

            (view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).adapter as StartScreenAdapter).updateModels(state.data as ArrayList<TypedListAdapter.Typed>, true)
        }
    }

    private fun observeViewModel() {
        // ViewModelProviders scopes the view model to this fragment, so the same instance and its
        // LiveData survive configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(StartViewModel::class.java)

        // When a network error occurs.
        viewModel.networkErrorMessage.observe(viewLifecycleOwner, Observer { message ->
            AnalyticsLogger.logSnackBarShown(firebaseAnalytics, StartFragment.screenName, problemsSnackBarTag)

            // Hide loading data layout.
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = false

            // Show a snack-bar with error.
            view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).let {
                // The retry action posts to the swipe layout's message queue, so the spinner is
                // set and the refresh starts in a later UI pass rather than inside the click.
                SnackbarHelper.showWithAction(it, de.mellavo.theme_store.R.string.Poor_Internet_connection, de.mellavo.theme_store.R.string.Try_again, View.OnClickListener {
                    view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).post {
                        view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = true

                        refreshData()
                    }
                })
            }
        })

        // When no internet error occurs.
        viewModel.unknownHostMessage.observe(viewLifecycleOwner, Observer { message ->
            AnalyticsLogger.logSnackBarShown(firebaseAnalytics, StartFragment.screenName, noInternetSnackBarTag)

            // Hide loading data layout.
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = false

            // Show a snack-bar with error.
            view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).let {
                // This is the same retry pattern as the poor-connection snackbar; only the message
                // text and the analytics tag differ.
                SnackbarHelper.showWithAction(it, de.mellavo.theme_store.R.string.No_Internet_connection_available, de.mellavo.theme_store.R.string.Try_again, View.OnClickListener {
                    view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).post {
                        view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = true

                        refreshData()
                    }
                })
            }
        })

        // When other generic error occurs.
        viewModel.genericErrorMessage.observe(viewLifecycleOwner, Observer { message ->
            AnalyticsLogger.logSnackBarShown(firebaseAnalytics, StartFragment.screenName, genericSnackBarTag)

            // Hide loading data layout.
            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = false

            // Show a snack-bar with error.
            view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).let {
                // A null message shows an empty snackbar, and this generic snackbar offers no
                // retry action.
                SnackbarHelper.show(it, message ?: "")
            }
        })

        // Like the message streams, this is bound to viewLifecycleOwner, so the observers end with
        // the view and register again on recreation without duplicates.
        viewModel.items.observe(viewLifecycleOwner, Observer { state ->
            applyState(state)
        })
    }

    private fun setupRecyclerView() {
        view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).layoutManager = dataLayoutManager
        // Each new view gets a fresh adapter from the factory, while the layout manager is the
        // injected instance reused across views.
        view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).adapter = dataRecyclerAdapterFactory.create()
        // False tells the RecyclerView that its size may change when the adapter contents change.
        view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).setHasFixedSize(false)

        // The try-again button uses the same posted-spinner-then-refresh sequence as the snackbar
        // actions and also logs the click.
        view.findViewById<Button>(de.mellavo.theme_store.R.id.tryAgainButton).setOnClickListener {
            AnalyticsLogger.logTryAgainClicked(firebaseAnalytics, StartFragment.screenName)

            view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).post {
                view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).isRefreshing = true

                refreshData()
            }
        }
        // The refresh spinner cycles through these four colors.
        view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light)
        // Swipe gestures go to the injected listener, not directly to refreshData.
        view.findViewById<SwipeRefreshLayout>(de.mellavo.theme_store.R.id.dataSwipeRefreshLayout).setOnRefreshListener(onRefreshListener)
    }

    private fun releaseRecyclerView() {
        // Clearing the layout manager frees the injected instance so it can be attached to the
        // RecyclerView of a recreated view.
        view.findViewById<ScrollStopRecyclerView>(de.mellavo.theme_store.R.id.dataRecyclerView).layoutManager = null
    }

    /**
     * This casts the host activity to AppCompatActivity, so any other host throws.
     * supportActionBar is non-null after setSupportActionBar, which makes the !! safe to pass.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        // On API 23 and later the logo image replaces the title, which is set to empty. Below API
        // 23 the image is hidden and the text title is shown.
        if (Build.VERSION.SDK_INT >= 23) {
            view.findViewById<ImageView>(de.mellavo.theme_store.R.id.toolbarIconImageView).setImageResource(de.mellavo.theme_store.R.drawable.action_bar_logo)
            view.findViewById<ImageView>(de.mellavo.theme_store.R.id.toolbarIconImageView).visibility = View.VISIBLE
            (activity as AppCompatActivity).supportActionBar!!.title = ""
        }
        else {
            view.findViewById<ImageView>(de.mellavo.theme_store.R.id.toolbarIconImageView).visibility = View.GONE
            (activity as AppCompatActivity).supportActionBar!!.setTitle(de.mellavo.theme_store.R.string.The_Themes_World)
        }
    }
}
