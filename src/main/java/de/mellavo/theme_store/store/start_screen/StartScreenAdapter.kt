/*
 * Builds the store start screen as one vertical list with four row kinds: a featured carousel,
 * category rows with horizontal screenshot lists, action banners and store-item banners.
 * onCreateViewHolder picks a holder class from the numeric view type, and onBindViewHolder casts
 * the item at that position to the model that holder expects. onViewRecycled lets each holder
 * release what it loaded. Category rows share one RecycledViewPool passed in from outside. Clicks
 * are logged to Firebase Analytics first, then either posted on the EventBus (categories, action
 * banners) or turned into a DetailsActivity launch (store-item banners).
 */
package de.mellavo.theme_store.store.start_screen

import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.view.ViewCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.firebase.analytics.FirebaseAnalytics

import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.details.DetailsActivity
import de.mellavo.theme_store.logBannerToActionClick
import de.mellavo.theme_store.logCategoryClick
import de.mellavo.theme_store.logThemeClick

import daldavex.milan.transformations.CenterCropTransformation
import daldavex.milan.other.EventBus
import daldavex.milan.other.GlideApp
import daldavex.milan.other.GlideOptions
import daldavex.milan.utils.CollectionUtils
import daldavex.milan.widget.recycler_view.ItemSpacingDecoration
import daldavex.milan.widget.recycler_view.LinearSpacingDecoration
import daldavex.milan.widget.recycler_view.ScrollingEnableableLinearLayoutManager
import daldavex.milan.widget.recycler_view.TypedListAdapter

import kotlinx.android.synthetic.main.item_banner_to_action.view.bannerImage
import kotlinx.android.synthetic.main.item_banner_to_action.view.bannerShowAllButton
import kotlinx.android.synthetic.main.item_banner_to_action.view.bannerSubtitleText
import kotlinx.android.synthetic.main.item_banner_to_action.view.bannerTitleText
import kotlinx.android.synthetic.main.item_store_featured_section.view.featuredRecyclerView
import kotlinx.android.synthetic.main.store_category_item.view.screenshotsRecyclerView
import kotlinx.android.synthetic.main.store_category_item.view.showAllButton
import kotlinx.android.synthetic.main.store_category_item.view.subtitleText
import kotlinx.android.synthetic.main.store_category_item.view.titleText

class StartScreenAdapter(private val layoutInflater: LayoutInflater,
                         private val categoryRecycledViewPool: RecyclerView.RecycledViewPool,
                         private val eventBus: EventBus,
                         private val firebaseAnalytics: FirebaseAnalytics): TypedListAdapter<TypedListAdapter.Typed>() {


    /**
     * The numbers 100 to 400 must match the item types the models report; FeaturedItem reports
     * 100. Any other type throws IllegalStateException. The featured holder gets a
     * MeasuredWidthProvider on the outer list, so its carousel can size itself against that list's
     * width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        100 -> {
            val view = layoutInflater.inflate(R.layout.item_store_featured_section, parent, false)
            FeaturedViewHolder(view, layoutInflater, firebaseAnalytics, MeasuredWidthProvider(parent))
        }
        200 -> {
            val view = layoutInflater.inflate(R.layout.store_category_item, parent, false)
            CategoryViewHolder(view, layoutInflater, categoryRecycledViewPool, eventBus, firebaseAnalytics)
        }
        300 -> {
            val view = layoutInflater.inflate(R.layout.item_banner_to_action, parent, false)
            BannerActionViewHolder(view, eventBus, firebaseAnalytics)
        }
        400 -> {
            val view = layoutInflater.inflate(R.layout.item_banner_to_store_item, parent, false)
            BannerStoreItemViewHolder(view, firebaseAnalytics)
        }
        else -> throw IllegalStateException("Cannot find a ViewHolder to inflate for View with type $viewType.")
    }

    /**
     * Only the two banner holders do real work here, clearing their Glide image; the featured and
     * category recycle methods are empty.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is FeaturedViewHolder -> holder.recycle()
            is CategoryViewHolder -> holder.recycle()
            is BannerActionViewHolder -> holder.recycle()
            is BannerStoreItemViewHolder -> holder.recycle()
        }
    }

    /**
     * The holder class and the item at the position must agree. For example, a CategoryViewHolder
     * bound at a position holding a BannerToAction fails the cast with ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeaturedViewHolder -> holder.bind(items[position] as FeaturedItem)
            is CategoryViewHolder -> holder.bind(items[position] as LocalCategory)
            is BannerActionViewHolder -> holder.bind(items[position] as BannerToAction)
            is BannerStoreItemViewHolder -> holder.bind(items[position] as BannerToStoreItem)
        }
    }

    /**
     * With animate, DiffUtil computes row changes, with move detection on, and dispatches them as
     * fine-grained notifications. Without it, every row is rebound through notifyDataSetChanged.
     */
    @Suppress("DEAD_CODE")
    fun updateModels(newModels: List<TypedListAdapter.Typed>, animate: Boolean) {
        if (animate) {
            // Snapshot of the current rows, so the diff callback still sees the old contents after
            // items is cleared below.
            val oldList = ArrayList(items)
            DiffUtil.calculateDiff(DataDiffCallback(oldList, newModels), true).dispatchUpdatesTo(this)

            items.clear()
            items.addAll(newModels)
        } else {
            items.clear()
            items.addAll(newModels)
            notifyDataSetChanged()
        }
    }


    /**
     * Row holding a horizontal, center-zooming carousel of featured store items.
     */
    class FeaturedViewHolder(view: View,
                             layoutInflater: LayoutInflater,
                             firebaseAnalytics: FirebaseAnalytics,
                             parentWidthProvider: FeaturedAdapter.WidthProvider): RecyclerView.ViewHolder(view) {

        private var featuredItem: FeaturedItem? = null

        private val adapter: FeaturedAdapter

        init {
            val context = view.context
            val applicationContext = context.applicationContext
            // The carousel adapter is built once per holder with the application context and the
            // outer list's width provider; bind only swaps its models.
            adapter = FeaturedAdapter(applicationContext, layoutInflater, firebaseAnalytics, parentWidthProvider)

            val dividerSize = context.resources.getDimensionPixelSize(R.dimen.store_featured_item_edge_divider)
            val leadingType = ItemSpacingDecoration.LEADING_TYPE
            // Adds leading space of store_featured_item_edge_divider pixels to the carousel items.
            view.featuredRecyclerView.addItemDecoration(ItemSpacingDecoration(dividerSize, leadingType))

            // use the CenterZoomFeaturedLayoutManager
            view.featuredRecyclerView.layoutManager = CenterZoomFeaturedLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    .setShrink(0.1344f)
                    .setSpread(0.9f)

            view.featuredRecyclerView.adapter = adapter
            view.featuredRecyclerView.setHasFixedSize(true)
            // LinearSnapHelper settles a fling with the item nearest the carousel's center snapped
            // to the center.
            LinearSnapHelper().attachToRecyclerView(view.featuredRecyclerView)
        }

        fun bind(model: FeaturedItem) {
            featuredItem = model
            adapter.setModels(model.storeItems, animate = true)
        }

        @Suppress("UNUSED_PARAMETER")
        fun recycle() {
        }

    }


    /**
     * Row showing a category title and a horizontal list of its store items. The show-all button
     * posts the category itself.
     */
    class CategoryViewHolder(private val view: View,
                             layoutInflater: LayoutInflater,
                             recycledViewPool: RecyclerView.RecycledViewPool,
                             private val eventBus: EventBus,
                             private val firebaseAnalytics: FirebaseAnalytics): RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Set by bind; onClick dereferences it with !!, so a click before the first bind throws.
         */
        private var category: LocalCategory? = null

        private val screenshotsAdapter: StoreItemAdapter
        private val listEdgeDecoration: ItemSpacingDecoration
        private val dividerDecoration: LinearSpacingDecoration

        init {
            val context = view.context
            screenshotsAdapter = StoreItemAdapter(context, layoutInflater, firebaseAnalytics)

            // margin-start
            listEdgeDecoration = ItemSpacingDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.themes_list_edge_margin),
                    ItemSpacingDecoration.LEADING_TYPE)

            // screenshots divider
            dividerDecoration = LinearSpacingDecoration(context.resources.getDimensionPixelSize(R.dimen.store_items_divider),
                    LinearSpacingDecoration.LEADING)

            view.showAllButton.setOnClickListener(this)

            // Every category row uses the same pool, so screenshot item views can move between
            // rows instead of each row inflating its own.
            view.screenshotsRecyclerView.setRecycledViewPool(recycledViewPool)
            view.screenshotsRecyclerView.addItemDecoration(listEdgeDecoration)
            view.screenshotsRecyclerView.addItemDecoration(dividerDecoration)
            view.screenshotsRecyclerView.layoutManager = ScrollingEnableableLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            view.screenshotsRecyclerView.adapter = screenshotsAdapter
            view.screenshotsRecyclerView.setHasFixedSize(true)
            // Keeps the horizontal list out of nested scrolling with the vertical start screen
            // list.
            view.screenshotsRecyclerView.isNestedScrollingEnabled = false
            // snap the screenshots to the start edge
            GravitySnapHelper(Gravity.START).attachToRecyclerView(view.screenshotsRecyclerView)
        }

        fun bind(model: LocalCategory) {
            category = model

            val context = view.context
            view.titleText.text = model.name
            view.subtitleText.text = context.resources.getText(R.string.try_now)
            // The category's items go to the row's adapter with animation, so a rebind with a
            // changed list animates inside the row.
            screenshotsAdapter.updateModels(model.items, animate = true)
        }

        /**
         * Analytics logging comes before the post; the LocalCategory object itself is the event.
         */
        override fun onClick(v: View?) {
            // log analytics - click on a category
            firebaseAnalytics.logCategoryClick(category!!)

            eventBus.post(category!!)
        }

        @Suppress("UNUSED_PARAMETER")
        fun recycle() {
        }

    }


    @Suppress("UNUSED_PARAMETER")
    class BannerActionViewHolder(private val view: View,
                                 private val eventBus: EventBus,
                                 private val firebaseAnalytics: FirebaseAnalytics): RecyclerView.ViewHolder(view), View.OnClickListener {

        private var action: BannerToAction? = null

        init {
            view.bannerShowAllButton.setOnClickListener(this)
            view.bannerImage.setOnClickListener(this)
        }

        fun bind(model: BannerToAction) {
            action = model
            view.bannerTitleText.text = model.title
            view.bannerSubtitleText.text = model.subTitle

            val applicationContext = view.context.applicationContext
            // Glide is bound to the application context, so the load is not tied to an activity
            // lifecycle; recycle clears it explicitly.
            GlideApp.with(applicationContext)
                    .load(model.imageUrl)
                    .into(view.bannerImage)
        }

        /**
         * Clears the pending or finished load so a reused view does not show a previous banner
         * while the next image loads.
         */
        fun recycle() {
            val applicationContext = view.context.applicationContext
            GlideApp.with(applicationContext).clear(view.bannerImage)
        }

        /**
         * A click before bind does nothing. The expression body returns Unit in both branches.
         */
        override fun onClick(v: View?) = if (action != null) {
            firebaseAnalytics.logBannerToActionClick(action!!)

            eventBus.post(BannerToActionClickEvent(action!!))
        } else Unit

    }
    /**
     * Wraps the banner so it is posted as its own event type, distinct from the raw LocalCategory
     * posts of category rows.
     */
    data class BannerToActionClickEvent(val data: BannerToAction)


    /**
     * Banner for a single store item whose image click opens the details screen.
     */
    class BannerStoreItemViewHolder(private val view: View,
                                    private val firebaseAnalytics: FirebaseAnalytics): RecyclerView.ViewHolder(view), View.OnClickListener {

        private var item: BannerToStoreItem? = null

        /**
         * Built once per holder, then reused for every image load.
         */
        private val imageTransformation: MultiTransformation<Bitmap>

        init {
            val context = view.context
            val imageCornerRadius = context.resources.getDimensionPixelSize(R.dimen.item_banner_to_store_item_image_corner_radius)
            // Center crop runs first, then rounded corners, so the corners are cut on the cropped
            // bitmap's final bounds.
            imageTransformation = MultiTransformation<Bitmap>(CenterCropTransformation(), RoundedCorners(imageCornerRadius))

            view.bannerImage.setOnClickListener(this)
        }

        fun bind(model: BannerToStoreItem) {
            item = model

            val applicationContext = view.context.applicationContext
            GlideApp.with(applicationContext)
                    .load(model.storeItem.bannerImageUrl)
                    .apply(GlideOptions.bitmapTransform(imageTransformation))
                    .into(view.bannerImage)

            // Gives the image a transition name taken from the model's toString, so it can act as
            // the shared element when onClick launches with a transition.
            ViewCompat.setTransitionName(view.bannerImage, model.toString())
        }

        fun recycle() {
            val applicationContext = view.context.applicationContext
            GlideApp.with(applicationContext).clear(view.bannerImage)
        }

        /**
         * Needs bind to have run, since item is read with !!. It also needs a non-null view whose
         * context is an Activity, or the cast fails. The same storeItem is wrapped twice with -1L,
         * once for logging and once for the launch extras.
         */
        override fun onClick(v: View?) {
            // log analytics - click on a store item
            firebaseAnalytics.logThemeClick(LocalStoreItem(item!!.storeItem, -1L))

            val extras = DetailsActivity.Extras(LocalStoreItem(item!!.storeItem, -1L))
            extras.launchWithTransition(v!!.context as Activity, v)
        }
    }


    /**
     * Model for the single featured carousel row; it wraps the list of store items shown there.
     */
    class FeaturedItem(val storeItems: List<LocalStoreItem>): TypedListAdapter.Typed {

        /**
         * Equality-only comparator: it returns 0 for equal contents and -1 otherwise, never a
         * positive value, so it has no meaning for ordering.
         */
        object ContentsEqualComparator: Comparator<LocalStoreItem> {
            override fun compare(item1: LocalStoreItem, item2: LocalStoreItem): Int {
                return if (item1.isContentsEqual(item2)) 0 else -1
            }
        }

        /**
         * Same equality-only scheme as ContentsEqualComparator, but it looks at ids alone.
         */
        object ItemIdComparator: Comparator<LocalStoreItem> {
            override fun compare(item1: LocalStoreItem, item2: LocalStoreItem): Int {
                return if (item1.id == item2.id) 0 else -1
            }
        }

        /**
         * Delegates to CollectionUtils.equalsLists, with ids as the only test of whether two items
         * are equal.
         */
        fun sameItemsAs(other: FeaturedItem) = CollectionUtils.equalsLists(storeItems, other.storeItems, ItemIdComparator)

        /**
         * Same call as sameItemsAs, but items must also match in contents via isContentsEqual.
         */
        fun sameContentsAs(other: FeaturedItem) = CollectionUtils.equalsLists(storeItems, other.storeItems, ContentsEqualComparator)

        /**
         * Must stay 100 to reach the FeaturedViewHolder branch of onCreateViewHolder.
         */
        override fun getItemType() = 100

    }

}
