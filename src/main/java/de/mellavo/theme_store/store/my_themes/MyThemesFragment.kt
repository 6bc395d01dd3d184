/*
 * Shows the user's downloaded themes in a grid list fed by MyThemesViewModel, switching between a
 * progress/info panel, an empty-content panel and the swipe-to-refresh list as view states arrive.
 * onActivityCreated sets up the toolbar, then the RecyclerView with the injected layout manager,
 * decoration and refresh listener, then the view model, whose LiveData observers call renderState.
 * setupRecyclerView has to run before any Content state is rendered, because rendering reads the
 * adapter back from the RecyclerView. onStart asks the view model to load and onStop asks it to
 * stop, while onDestroyView detaches the scroll listener, layout manager and decoration from the
 * view being destroyed.
 */
package de.mellavo.theme_store.store.my_themes

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.android.support.DaggerFragment

import de.mellavo.theme_store.R.id as IdRes
import de.mellavo.theme_store.R.layout as LayoutRes
import de.mellavo.theme_store.R.string as StringRes
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.store.my_themes.MyThemesModule.DownloadedStoreItemsRecyclerAdapterFactory

import javax.inject.Inject

import daldavex.milan.lifecycle.ViewState
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.utils.requireView
import daldavex.milan.widget.recycler_view.GridSpacingDecoration
import daldavex.milan.widget.recycler_view.VisibleItemsScrollListener

class MyThemesFragment : DaggerFragment() {
    companion object {
        /**
         * Used only as the screen name sent to analytics in onResume; the toolbar title comes from
         * a string resource instead.
         */
        val title = "My Themes"
        fun newInstance() = MyThemesFragment()
    }

    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var downloadedStoreItemsRecyclerAdapterFactory: DownloadedStoreItemsRecyclerAdapterFactory
    @Inject lateinit var verticalDividerItemDecoration: GridSpacingDecoration
    @Inject lateinit var layoutManager: GridLayoutManager
    @Inject lateinit var onRefreshListener: SwipeRefreshLayout.OnRefreshListener

    /**
     * Assigned in setupViewModel during onActivityCreated; onStart, onStop and refreshThemes read
     * it, so calling them before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MyThemesViewModel

    /**
     * Rebuilt each time the view is set up and cleared in teardownRecyclerView, so the listener
     * and the adapter it holds are not kept past the view.
     */
    private var scrollListener: VisibleItemsScrollListener? = null

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?):
            View? = inflater.inflate(LayoutRes.fragment_my_themes, container, false)

    /**
     * LiveData only dispatches once the owner is started, so renderState first runs after onStart,
     * by which time the adapter set here is already on the RecyclerView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        setupRecyclerView()
        setupViewModel()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back to this screen loads the themes again.
        viewModel.loadThemes()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsLogger.logScreenView(firebaseAnalytics, this, title)
    }

    override fun onStop() {
        viewModel.stopLoading()

        super.onStop()
    }

    override fun onDestroyView() {
        // Must run before super.onDestroyView, while requireView still returns the fragment's
        // view.
        teardownRecyclerView()

        super.onDestroyView()
    }

    /**
     * Returns null before onCreateView and after the view is destroyed, which setSupportActionBar
     * accepts.
     */
    fun getToolbar(): Toolbar? = view?.findViewById(IdRes.toolbar)

    /**
     * The result is not returned here; it arrives through the viewState and errorEvent observers
     * registered in setupViewModel.
     */
    fun refreshThemes() {
        viewModel.refreshThemes()
    }

    /**
     * Each state sets the visibility of the list, the empty panel and the progress/info panel. For
     * example, Content with an empty list shows noContentLayout and hides both the list and the
     * progress panel, while Loading shows only the progress panel with its spinner.
     */
    private fun renderState(state: ViewState) {
        when (state) {

            is ViewState.Loading -> {
                requireView().findViewById<TextView>(IdRes.infoText)
                        .setText(getText(StringRes.Loading_themes))

                requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                        .setVisibility(View.INVISIBLE)
                requireView().findViewById<LinearLayout>(IdRes.noContentLayout)
                        .setVisibility(View.INVISIBLE)

                requireView().findViewById<ProgressBar>(IdRes.progressBar)
                        .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(IdRes.infoText)
                        .setVisibility(View.VISIBLE)

                requireView().findViewById<LinearLayout>(IdRes.progressInfoLayout)
                        .setVisibility(View.VISIBLE)
            }

            is ViewState.Error -> {
                // Error reuses the progress panel to show the message, but hides the spinner
                // inside it.
                requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                        .setRefreshing(false)
                requireView().findViewById<TextView>(IdRes.infoText).setText(state.message)

                requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                        .setVisibility(View.INVISIBLE)
                requireView().findViewById<LinearLayout>(IdRes.noContentLayout)
                        .setVisibility(View.INVISIBLE)

                requireView().findViewById<ProgressBar>(IdRes.progressBar)
                        .setVisibility(View.INVISIBLE)
                requireView().findViewById<TextView>(IdRes.infoText)
                        .setVisibility(View.VISIBLE)

                requireView().findViewById<LinearLayout>(IdRes.progressInfoLayout)
                        .setVisibility(View.VISIBLE)
            }

            is ViewState.Content<*> -> {
                requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                        .setRefreshing(false)

                // The view model's items are treated as ThemeState/LocalStoreItem pairs, which is
                // the list type the adapter receives.
                val content = state.items as List<Pair<ThemeState, LocalStoreItem>>

                if (content.isNotEmpty()) {
                    requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                            .setVisibility(View.VISIBLE)
                    requireView().findViewById<LinearLayout>(IdRes.noContentLayout)
                            .setVisibility(View.INVISIBLE)

                    // The adapter is read back from the RecyclerView, so it must be the
                    // MyThemesAdapter installed in setupRecyclerView, or this cast throws
                    // ClassCastException.
                    val adapter = requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                            .adapter as MyThemesAdapter
                    adapter.submitList(content)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                            .setVisibility(View.INVISIBLE)
                    requireView().findViewById<LinearLayout>(IdRes.noContentLayout)
                            .setVisibility(View.VISIBLE)
                }

                // Hidden in both Content branches, whether or not the list is empty.
                requireView().findViewById<LinearLayout>(IdRes.progressInfoLayout)
                        .setVisibility(View.INVISIBLE)
            }
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(
                MyThemesViewModel::class.java)

        // Errors also arrive apart from viewState: they stop the refresh spinner and show a
        // snackbar without changing which panel is visible. A null message would throw at it!!.
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer<String> {
            requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout).isRefreshing = false
            Snackbar.make(requireView().findViewById(IdRes.themesRecyclerView), it!!,
                    Snackbar.LENGTH_LONG).show()
        })

        // Both observers use viewLifecycleOwner, so they are dropped when the view is destroyed,
        // not only when the fragment is.
        viewModel.viewState.observe(viewLifecycleOwner, Observer<ViewState> { renderState(it) })
    }

    private fun setupRecyclerView() {
        val adapter = downloadedStoreItemsRecyclerAdapterFactory.createAdapter()

        // Fires loadFirstTheme whenever the last adapter position is on screen. For example, with
        // 12 items, lastVisiblePosition 11 triggers it.
        scrollListener = object : VisibleItemsScrollListener(layoutManager, adapter) {
            override fun onRangeChanged(firstVisiblePosition: Int, lastVisiblePosition: Int,
                    visibleItemCount: Int, firstItemPosition: Int, itemCount: Int,
                    lastItemPosition: Int) {
                // The last item has become visible
                if (lastVisiblePosition == itemCount - 1)
                    viewModel.loadFirstTheme()
            }
        }

        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                .setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView).setAdapter(adapter)
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                .addOnScrollListener(scrollListener)
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                .addItemDecoration(verticalDividerItemDecoration)

        // The refresh spinner cycles through these four colors.
        requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                .setColorSchemeResources(android.R.color.holo_blue_bright,
                        android.R.color.holo_green_light, android.R.color.holo_orange_light,
                        android.R.color.holo_red_light)

        // The spinner this gesture starts is switched off by renderState for Content and Error,
        // and by the errorEvent observer.
        requireView().findViewById<SwipeRefreshLayout>(IdRes.themesSwipeRefreshLayout)
                .setOnRefreshListener(onRefreshListener)
    }

    private fun teardownRecyclerView() {
        // The layout manager and decoration are injected instances; detaching them frees them from
        // this view. A GridLayoutManager can only be attached to one RecyclerView at a time. The
        // adapter stays set.
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                .setLayoutManager(null)
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                .removeOnScrollListener(scrollListener)
        requireView().findViewById<RecyclerView>(IdRes.themesRecyclerView)
                .removeItemDecoration(verticalDividerItemDecoration)

        scrollListener = null
    }

    private fun setupToolbar() {
        // Throws if the host is not an AppCompatActivity; the !! calls below assume
        // setSupportActionBar produced an action bar.
        val hostActivity = activity as AppCompatActivity
        hostActivity.setSupportActionBar(getToolbar())
        hostActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The action bar does not display its title, so the title set on the next line is stored
        // but not shown by the bar itself.
        hostActivity.supportActionBar!!.setDisplayShowTitleEnabled(false)
        hostActivity.supportActionBar!!.setTitle(StringRes.My_themes)
    }
}
