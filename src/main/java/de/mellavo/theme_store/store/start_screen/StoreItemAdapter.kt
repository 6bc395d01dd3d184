/*
 * Shows store items as list rows, each with a title, a rating, a price label and a center-cropped,
 * rounded screenshot loaded through Glide. Tapping a row opens the details screen with a
 * shared-element transition. updateModels replaces the backing list in one of two ways: it either
 * diffs the old list against the new one, or resets the list and redraws every row. The diff
 * callback matches rows by id and compares their contents with isContentsEqual. One rounded-corner
 * transformation is built per adapter and shared by every view holder, and a holder's image
 * request is cleared when the holder is recycled.
 */
package de.mellavo.theme_store.store.start_screen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.view.ViewCompat
import android.support.v7.util.DiffUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.FirebaseAnalytics
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.details.DetailsActivity
import de.mellavo.theme_store.logThemeClick
import daldavex.milan.transformations.CenterCropTransformation
import daldavex.milan.other.GlideApp
import daldavex.milan.utils.PriceFormatter
import daldavex.milan.widget.recycler_view.BindingListAdapter

class StoreItemAdapter(private val activityContext: Context, private val layoutInflater: LayoutInflater, private val firebaseAnalytics: FirebaseAnalytics) : BindingListAdapter<StoreItemAdapter.StoreItemViewHolder, LocalStoreItem>() {

    /**
     * Lazy, so the radius resource is read once, when the first row is created, and not when the
     * adapter is constructed.
     */
    private val screenshotMultiTransform: MultiTransformation<Bitmap> by lazy {
        val radius = activityContext.resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)
        MultiTransformation<Bitmap>(CenterCropTransformation(), RoundedCorners(radius))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {
        val view = layoutInflater.inflate(R.layout.store_theme_item, parent, false)
        return StoreItemViewHolder(view, firebaseAnalytics, screenshotMultiTransform)
    }

    override fun onViewRecycled(holder: StoreItemViewHolder) {
        // Cancels the pending or finished image load so a reused view does not show or receive an
        // image meant for its earlier item.
        holder.clearImage()
    }

    fun updateModels(newModels: List<LocalStoreItem>, animate: Boolean) {
        // Animation is skipped when the current list is empty, because a full refresh is enough
        // there.
        when {
            animate && items.size > 0 -> {
                // The callback gets its own snapshot of the old rows, separate from the items list
                // that is cleared below.
                val oldModels = ArrayList(items)
                val diffCallback = StoreItemDiffCallback(oldModels, newModels)
                // Passing true makes DiffUtil also detect moved items, at extra cost.
                DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(this)
                items.clear()
                items.addAll(newModels)
            } else -> {
                items.clear()
                items.addAll(newModels)
                notifyDataSetChanged()
            }
        }
    }


    class StoreItemViewHolder(view: View, private val firebaseAnalytics: FirebaseAnalytics, private val screenshotMultiTransform: MultiTransformation<Bitmap>) : BindingListAdapter.BindingViewHolder<LocalStoreItem>(view), View.OnClickListener {

        /**
         * Stays null until the first bind, and onClick does nothing while it is null.
         */
        private var item: LocalStoreItem? = null

        init {
            itemView.setOnClickListener(this)
            // The image gets the same listener, so a tap on the image or on the rest of the row
            // both run onClick.
            itemView.findViewById<ImageView>(R.id.bkgImage).setOnClickListener(this)
        }

        override fun bind(model: LocalStoreItem) {
            item = model
            itemView.findViewById<TextView>(R.id.titleText).text = model.name
            // Formats with one decimal in the default locale, so a rating of 4.0 becomes "4.0".
            itemView.findViewById<TextView>(R.id.ratingText).text = String.format("%.1f", model.rating)
            // Purchased is checked first, so a purchased item shows Purchased even when its price
            // is 0. Otherwise a price of 0 shows Free, and any other price is converted with
            // toAmount and formatted with the item's currency.
            when {
                model.purchased -> itemView.findViewById<TextView>(R.id.priceText).text = itemView.context.getString(R.string.Purchased)
                model.price == 0 -> itemView.findViewById<TextView>(R.id.priceText).text = itemView.context.getString(R.string.Free)
                else -> itemView.findViewById<TextView>(R.id.priceText).text = PriceFormatter.format(model.currency, PriceFormatter.toAmount(model.price))
            }
            // The request uses the application context, so it is not tied to the lifecycle of the
            // hosting activity.
            GlideApp.with(itemView.context.applicationContext)
                .load(model.homeScreenImageUrl)
                .placeholder(R.drawable.theme_image_placeholder)
                .transform(screenshotMultiTransform)
                .into(itemView.findViewById<ImageView>(R.id.bkgImage))

            // Gives the image a transition name built from the model's string, so the
            // shared-element animation can match it.
            ViewCompat.setTransitionName(itemView.findViewById<ImageView>(R.id.bkgImage), model.toString())
        }

        fun clearImage() {
            GlideApp.with(itemView.context.applicationContext)
                .clear(itemView.findViewById<ImageView>(R.id.bkgImage))
        }

        override fun onClick(v: View) {
            item?.let { item ->
                firebaseAnalytics.logThemeClick(item)
                // The cast requires the row's context to be an Activity. Any other context throws
                // ClassCastException.
                DetailsActivity.Extras(item).launchWithTransition(v.context as Activity, itemView.findViewById<ImageView>(R.id.bkgImage))
            }
        }
    }

    class StoreItemDiffCallback(private val oldModels: ArrayList<LocalStoreItem>, private val newModels: List<LocalStoreItem>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldModels.size

        override fun getNewListSize(): Int = newModels.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows count as the same item when their ids match, so DiffUtil can treat them as
            // moves or changes instead of a removal plus an insertion.
            return newModels[newItemPosition].id == oldModels[oldItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only runs for pairs that areItemsTheSame accepted. A false result redraws that row.
            return newModels[newItemPosition].isContentsEqual(oldModels[oldItemPosition])
        }
    }
}
