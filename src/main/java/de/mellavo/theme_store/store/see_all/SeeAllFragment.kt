/*
 * Shows a grid of store items for either one category or one partner, chosen by the Parcelable in
 * the fragment's arguments. onActivityCreated reads those arguments, sets up the toolbar and the
 * grid, and then observes the view model's loading, error and view-state LiveData. onStart asks
 * the view model to load the chosen source, and onStop calls reload. Each ViewState switches which
 * views are shown; a content state hands its items to the adapter. Scrolling near the end of the
 * cached range calls loadMore, and onDestroyView detaches the injected layout manager, scroll
 * listener and decoration.
 */
package de.mellavo.theme_store.store.see_all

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

import de.mellavo.theme_store.R
import de.mellavo.theme_store.ViewModelFactory
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.PartnerStruct
import de.mellavo.theme_store.logLoadMoreThemes

import javax.inject.Inject

import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.lifecycle.ViewState
import daldavex.milan.utils.requireView
import daldavex.milan.widget.recycler_view.GridSpacingDecoration
import daldavex.milan.widget.recycler_view.VisibleItemsScrollListener

class SeeAllFragment : DaggerFragment() {

  /**
   * These keys are used both to write the arguments and to read them back in onActivityCreated.
   * Each factory writes only one of them, so reading the other gives null.
   */
  companion object {
    private const val SCREEN_NAME = "See All"
    private const val CATEGORY_KEY = "category"
    private const val PARTNER_KEY = "partner"

    fun getScreenName() = SCREEN_NAME

    fun getCategoryKey() = CATEGORY_KEY
    fun getPartnerKey() = PARTNER_KEY

    fun newInstanceForCategory(category: LocalCategory): SeeAllFragment {
      val fragment = SeeAllFragment()

      val args = Bundle()
      args.putParcelable(getCategoryKey(), category)
      fragment.arguments = args

      return fragment
    }

    fun newInstanceForPartner(partnerStruct: PartnerStruct): SeeAllFragment {
      val fragment = SeeAllFragment()

      val args = Bundle()
      args.putParcelable(getPartnerKey(), partnerStruct)
      fragment.arguments = args

      return fragment
    }
  }

  @Inject
  internal lateinit var viewModelFactory: ViewModelFactory

  @Inject
  internal lateinit var firebaseAnalytics: FirebaseAnalytics

  @Inject
  internal lateinit var onRefreshListener: SwipeRefreshLayout.OnRefreshListener

  @Inject
  internal lateinit var layoutManager: GridLayoutManager

  @Inject
  internal lateinit var verticalDividerItemDecoration: GridSpacingDecoration

  @Inject
  internal lateinit var storeItemsRecyclerAdapterFactory: SeeAllModule.StoreItemsRecyclerAdapterFactory

  /**
   * At most one of these is set by the factories. If both were set, onStart would start both
   * loads, and setupToolbar would use the partner's name as the title.
   */
  private var category: LocalCategory? = null
  private var partner: PartnerStruct? = null

  /**
   * The toolbar is looked up on every access, so it is only usable while the fragment has a view.
   */
  val toolbar: Toolbar
    get() = requireView().findViewById(R.id.toolbar)

  lateinit var viewModel: SeeAllViewModel

  private var scrollListener: VisibleItemsScrollListener? = null

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_see_all, container, false)

  }

  /**
   * The arguments are read before setupToolbar, which takes its title from them. setupRecyclerView
   * must run before bindViewModel: an observer can fire at once with an existing Content state,
   * and showState then casts the recycler view's adapter.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // The arguments are asserted non-null here; both factories always set a bundle.
    category = arguments!!.getParcelable(getCategoryKey())
    partner = arguments!!.getParcelable(getPartnerKey())

    setupToolbar()
    setupRecyclerView()

    bindViewModel()
  }

  private fun bindViewModel() {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(SeeAllViewModel::class.java)

    // A null loading value is treated as not loading, so the refresh spinner stops.
    viewModel.getLoading().observe(viewLifecycleOwner, Observer { isLoading -> requireView().findViewById<

        SwipeRefreshLayout>(R.id.screenshotsSwipeRefreshLayout).isRefreshing = isLoading ?: false })

    // The snackbar is anchored to the recycler view, so it is shown inside this fragment's layout.
    viewModel.getErrorMessage().observe(viewLifecycleOwner, Observer { msg -> Snackbar.make(requireView().findViewById(

        R.id.screenshotsRecyclerView), msg!!, Snackbar.LENGTH_LONG).show() })

    // Null view states are ignored, and the current screen stays as it is.
    viewModel.getViewState().observe(viewLifecycleOwner, Observer { viewState -> viewState?.let { showState(it) } })
  }

  /**
   * The load runs on every start, not just the first, together with the reload call in onStop.
   */
  override fun onStart() {
    super.onStart()

    category?.let { viewModel.loadCategory(it) }
    partner?.let { viewModel.loadPartner(it) }
  }

  override fun onResume() {
    super.onResume()

    AnalyticsLogger.logScreenView(firebaseAnalytics, this, getScreenName())
  }

  override fun onStop() {
    viewModel.reload()
    super.onStop()
  }

  override fun onDestroyView() {
    tearDownRecyclerView()
    super.onDestroyView()
  }

  // Helpers
  fun refresh() {
    // Refreshing goes through the view model's retry and does not touch the views directly.
    viewModel.retry()
  }

  /**
   * Each branch sets the same four visibilities: the swipe layout, the progress bar, the info text
   * and its container. Only the info text's content changes between them.
   */
  private fun showState(viewState: ViewState) = when (viewState) {

    is ViewState.Loading -> {
      // While loading, the grid is hidden and the progress bar and "loading" text are shown.
      requireView().findViewById<TextView>(R.id.infoText)
          .text = getText(R.string.Loading_themes)

      requireView().findViewById<SwipeRefreshLayout>(

          R.id.screenshotsSwipeRefreshLayout).visibility = View.INVISIBLE
      requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
      requireView().findViewById<TextView>(R.id.infoText).visibility = View.VISIBLE
      requireView().findViewById<LinearLayout>(R.id.progressInfoLayout).visibility = View.VISIBLE

    }
    is ViewState.Error -> {
      // On error, the spinner is stopped and the message from the state takes the place of the
      // grid. The progress bar is hidden so that only the text is shown.
      requireView().findViewById<SwipeRefreshLayout>(

          R.id.screenshotsSwipeRefreshLayout).isRefreshing = false

      requireView().findViewById<TextView>(R.id.infoText).text = viewState.message
      requireView().findViewById<SwipeRefreshLayout>(

          R.id.screenshotsSwipeRefreshLayout).visibility = View.INVISIBLE
      requireView().findViewById<ProgressBar>(
          R.id.progressBar).visibility = View.INVISIBLE
      requireView().findViewById<TextView>(
          R.id.infoText).visibility = View.VISIBLE
      requireView().findViewById<LinearLayout>(
          R.id.progressInfoLayout).visibility = View.VISIBLE

    }
    is ViewState.Content<*> -> {
      requireView().findViewById<SwipeRefreshLayout>(

          R.id.screenshotsSwipeRefreshLayout).isRefreshing = false

      // The content items are assumed to be LocalStoreItem.
      val items = viewState.items as List<LocalStoreItem>

      // The empty-message case applies only to partners. An empty category list goes to the else
      // branch and shows an empty grid. For example, with zero items and partner name "X", the
      // info text uses the partner string with "X".
      if (items.isEmpty() && partner != null) {
        requireView().findViewById<TextView>(
            R.id.infoText).text = getString(R.string.no_themes_from_licensed_partner, partner!!.name)
        requireView().findViewById<SwipeRefreshLayout>(
            R.id.screenshotsSwipeRefreshLayout).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(
            R.id.progressBar).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(
            R.id.infoText).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(
            R.id.progressInfoLayout).visibility = View.VISIBLE
      } else {

        requireView().findViewById<SwipeRefreshLayout>(
            R.id.screenshotsSwipeRefreshLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(
            R.id.progressInfoLayout).visibility = View.INVISIBLE

        // This adapter was attached in setupRecyclerView. The cast works only if the injected
        // factory creates a SeeAllAdapter.
        val adapter = requireView()
            .findViewById<RecyclerView>(R.id.screenshotsRecyclerView)
            .adapter as SeeAllAdapter
        adapter.submitList(items)
      }
    }
  }

  /**
   * Wires the injected layout manager, decoration and refresh listener to this view's recycler
   * view and swipe layout.
   */
  private fun setupRecyclerView() {
    // Setup adapter
    val adapter = storeItemsRecyclerAdapterFactory.create()

    // Visible items listener
    val scrollListener = object : VisibleItemsScrollListener(layoutManager, adapter) {

      override fun onRangeChanged(firstVisibleIndex: Int, lastVisibleIndex: Int,
                                  selectedCacheItemPosition: Int,
                                  firstCacheItemIndex: Int,
                                  lastCacheItemIndex: Int,
                                  limit: Int) {
        // The check is for exact equality. For example, if lastCacheItemIndex is 20, loadMore runs
        // when lastVisibleIndex is 19. It can run again on each range change while that still
        // holds.
        if (lastVisibleIndex == lastCacheItemIndex - 1) {
          firebaseAnalytics.logLoadMoreThemes(getScreenName())

          viewModel.loadMore()
        }
      }
    }
    // The listener is kept so that tearDownRecyclerView can remove it.
    this.scrollListener = scrollListener

    // Recycler-view
    val recyclerView = requireView().findViewById<RecyclerView>(R.id.screenshotsRecyclerView)
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = adapter
    recyclerView.addOnScrollListener(scrollListener)
    // Fixed size tells the recycler view that adapter changes do not change its own dimensions.
    recyclerView.setHasFixedSize(true)
    recyclerView.addItemDecoration(verticalDividerItemDecoration)

    // Setup refresh
    val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(
        R.id.screenshotsSwipeRefreshLayout)
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
    // Pull-to-refresh goes to the injected listener, not to this fragment's refresh method.
    swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
  }

  /**
   * The layout manager and decoration are injected fields that outlive this view. Detaching the
   * layout manager frees it to be attached to the recycler view of a recreated view.
   */
  private fun tearDownRecyclerView() {
    val recyclerView = requireView().findViewById<RecyclerView>(R.id.screenshotsRecyclerView)
    recyclerView.layoutManager = null
    recyclerView.removeOnScrollListener(scrollListener)
    recyclerView.removeItemDecoration(verticalDividerItemDecoration)

    scrollListener = null
  }

  /**
   * If both sources were present, the partner's name would overwrite the category's title.
   */
  private fun setupToolbar() {
    category?.let {
      toolbar.title = it.name
    }
    partner?.let {
      toolbar.title = it.name
    }

    // Set up the toolbar
    val activity = activity as AppCompatActivity
    // supportActionBar is non-null after this call, so the two asserted accesses below rely on
    // this order.
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    activity.supportActionBar!!.setDisplayShowTitleEnabled(true)
  }
}
