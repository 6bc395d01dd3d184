/*
 * Shows featured store items as fixed-width cards in a RecyclerView. Each card's width comes from
 * the WidthProvider, less a shrink amount, with the same margin on both sides. setModels diffs
 * against the current list when animating and the list is non-empty; otherwise it replaces
 * everything and refreshes. Each holder loads the banner twice through Glide: once cropped and
 * rounded into the image view, and once as a raw bitmap for the shadow view. Recycling cancels
 * both loads, and a click logs the item before opening the details screen with a shared-element
 * transition.
 */
package de.mellavo.theme_store.store.start_screen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.view.ViewCompat
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.FirebaseAnalytics
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.details.DetailsActivity
import de.mellavo.theme_store.logThemeClick
import de.mellavo.theme_store.widget.FeaturedBannerShadowView
import daldavex.milan.transformations.CenterCropTransformation
import daldavex.milan.other.GlideApp
import daldavex.milan.other.GlideOptions
import daldavex.milan.widget.recycler_view.BindingListAdapter

/**
 * Adapter for featured store items
 */
class FeaturedAdapter constructor(applicationContext: Context,
                                  private val layoutInflater: LayoutInflater,
                                  private val firebaseAnalytics: FirebaseAnalytics,
                                  private val parentWidthProvider: FeaturedAdapter.WidthProvider):
        BindingListAdapter<FeaturedAdapter.FeaturedViewHolder, LocalStoreItem>() {

    /**
     * Used as both the left and right margin of every card.
     */
    private val horizontalMargin = applicationContext.resources.getDimensionPixelSize(R.dimen.store_featured_item_horizontal_margins)
    private val horizontalShrink = applicationContext.resources.getDimensionPixelSize(R.dimen.store_featured_item_horizontal_shrink)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedAdapter.FeaturedViewHolder {
        return createFeaturedHolder(parent, viewType)
    }
    override fun onViewRecycled(holder: FeaturedAdapter.FeaturedViewHolder) {
        releaseHolder(holder)
    }


    fun createFeaturedHolder(parent: ViewGroup, viewType: Int): FeaturedAdapter.FeaturedViewHolder {
        val root = layoutInflater.inflate(R.layout.store_featured_item, parent, false)
        val params = root.layoutParams as RecyclerView.LayoutParams
        // The width is read once, when the holder is inflated, so later changes to the parent's
        // width do not resize existing cards; for example, a parent of 1080 px and a shrink of 120
        // px give a 960 px card.
        params.width = parentWidthProvider.getWidth() - horizontalShrink
        params.leftMargin = horizontalMargin
        params.rightMargin = horizontalMargin
        root.layoutParams = params
        return FeaturedAdapter.FeaturedViewHolder(root, this.firebaseAnalytics)
    }
    fun releaseHolder(holder: FeaturedAdapter.FeaturedViewHolder) {
        holder.clearImages()
    }

    fun setModels(newModels: List<LocalStoreItem>, animate: Boolean) {
        // With an empty current list there is nothing to animate from, so that case and animate ==
        // false both take the full refresh path.
        if (animate && items.size > 0) {
            // A snapshot copy, so the callback compares against the old contents while items is
            // cleared and refilled below.
            val oldModels = ArrayList(items)

            val callback = FeaturedAdapter.ListDiffCallback(oldModels, newModels)
            // Passing true makes DiffUtil also report items whose position changed as moves.
            val result = DiffUtil.calculateDiff(callback, true)
            result.dispatchUpdatesTo(this as android.support.v7.widget.RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder>)

            items.clear()
            items.addAll(newModels)

        } else {
            items.clear()
            items.addAll(newModels)
            notifyDataSetChanged()

        } }
    /**
     * Items count as the same when their ids match; contents count as equal when isContentsEqual
     * says so.
     */
    class ListDiffCallback internal constructor(private val oldModels: ArrayList<LocalStoreItem>, private val newModels: List<LocalStoreItem>): DiffUtil.Callback() {
        override fun getOldListSize() = oldModels.size
        override fun getNewListSize() = newModels.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                newModels[newItemPosition].id == oldModels[oldItemPosition].id
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val newItem = newModels[newItemPosition]
            val oldItem = oldModels[oldItemPosition]
            return newItem.isContentsEqual(oldItem)
        } }
    class FeaturedViewHolder constructor(private val view: View, private val firebaseAnalytics: FirebaseAnalytics)
        : BindingListAdapter.BindingViewHolder<LocalStoreItem>(view), View.OnClickListener {

        /**
         * Built once per holder, centre-cropping first and then rounding with the dimension
         * radius, and reused on every bind.
         */
        private val transformation: MultiTransformation<Bitmap>
        init {
            view.setOnClickListener(this)
            val context = view.context
            val bannerRadius = context.resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)
            transformation = MultiTransformation<Bitmap>(CenterCropTransformation(), RoundedCorners(bannerRadius)) }
        /**
         * Null until the first bind; onClick depends on it being set.
         */
        private var model: LocalStoreItem? = null
        override fun bind(model: LocalStoreItem) {
            this.model = model
            val context = view.context
            val appContext = context.applicationContext

            // The placeholder shows until the transformed banner arrives.
            GlideApp.with(appContext)
                    .load(model.bannerImageUrl)
                    .placeholder(R.drawable.item_featured_bkg_placeholder)
                    .apply(GlideOptions.bitmapTransform(transformation))
                    .into(view.findViewById<ImageView>(R.id.bannerImage))
            // The same URL is requested again as an untransformed bitmap and delivered to the
            // shadow view's own Glide target.
            GlideApp.with(appContext)
                    .asBitmap()
                    .load(model.bannerImageUrl)
                    .into(view.findViewById<FeaturedBannerShadowView>(R.id.shadowView).getGlideTarget())
            // The transition name comes from the model's toString(), so views bound to models with
            // different strings get distinct names.
            ViewCompat.setTransitionName(view.findViewById(R.id.bannerImage), model.toString())
        }
        /**
         * Called through releaseHolder when the view is recycled, so a reused card does not show
         * or receive the previous item's images.
         */
        fun clearImages() {
            val context = view.context
            val appContext = context.applicationContext
            GlideApp.with(appContext).clear(view.findViewById<ImageView>(R.id.bannerImage))
            GlideApp.with(appContext).clear(view.findViewById<FeaturedBannerShadowView>(R.id.shadowView).getGlideTarget())
        }
        /**
         * Requires bind to have run first, because model is force-unwrapped, and requires the
         * view's context to be an Activity for the cast below.
         */
        override fun onClick(v: View?) {
            // Firebase Analytics
            firebaseAnalytics.logThemeClick(model!!)

            val ext = DetailsActivity.Extras(model!!)
            val context = v!!.context
            val activity = context as Activity
            val bannerImage= view.findViewById<View>(R.id.bannerImage)
            // The banner image is passed as the shared element that the details screen transitions
            // from.
            ext.launchWithTransition(activity, bannerImage)
        } }
    /**
     * Called for each new holder to get the width used to size its card.
     */
    interface WidthProvider {
        fun getWidth(): Int }
}
