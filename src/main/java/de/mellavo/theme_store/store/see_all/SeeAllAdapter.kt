/*
 * Shows a list of store themes as cards, each with a title, a rating, a price label and a rounded,
 * center-cropped screenshot. ListAdapter diffs submitted lists with diffCallback, and
 * onBindViewHolder hands each item to its ItemViewHolder. Every holder shares one lazily built
 * image transformation. A tap on the card or its image logs an analytics event and opens
 * DetailsActivity, using the image as the shared transition element.
 */
package de.mellavo.theme_store.store.see_all

import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.view.ViewCompat
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.widget.RecyclerView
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
import daldavex.milan.other.GlideApp
import daldavex.milan.transformations.CenterCropTransformation
import daldavex.milan.utils.PriceFormatter

class SeeAllAdapter(
    private val seeAllFragment: SeeAllFragment,
    private val layoutInflater: LayoutInflater,
    private val firebaseAnalytics: FirebaseAnalytics)
: ListAdapter<LocalStoreItem, SeeAllAdapter.ItemViewHolder>(diffCallback) {

    /**
     * Built on first access, which is the first onCreateViewHolder call, so the fragment must be
     * attached to a context by then or the !! throws. One instance is shared by all holders.
     */
    private val screenshotMultiTransform by lazy {
        val context = seeAllFragment.context!!
        val radius = context.resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)

        MultiTransformation<Bitmap>(CenterCropTransformation(), RoundedCorners(radius))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = layoutInflater.inflate(R.layout.item_see_all, parent, false)
        // Hands the analytics instance and the shared transformation to each holder, so binding
        // never rebuilds them.
        return ItemViewHolder(view, firebaseAnalytics, screenshotMultiTransform)
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    class ItemViewHolder(
            view: View,
            private val firebaseAnalytics: FirebaseAnalytics,
            private val screenshotMultiTransform: MultiTransformation<Bitmap>)


        : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Null until the first bind, so a tap before any bind does nothing. It is replaced on
         * every rebind, so a recycled holder always opens the item it currently shows.
         */
        private var item: LocalStoreItem? = null

        /**
         * The card and its image both route clicks to the same onClick, so a tap on either opens
         * the details screen.
         */
        init {
            itemView.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.bkgImage).setOnClickListener(this)
        }


        /**
         * Only reads the model and writes views. It can be called again on a recycled holder, and
         * every field is overwritten each time.
         */
        fun bind(model: LocalStoreItem) {
            item = model
            itemView.findViewById<TextView>(R.id.titleText)
                    .text = model.name

            // Always shows one decimal place, so a rating of 3.14159 appears as 3.1.
            itemView.findViewById<TextView>(R.id.ratingText)
                    .text = "%.1f".format(model.rating)


            // The branches are checked in order, so a purchased item reads Purchased even when its
            // price is 0.
            when {
                model.purchased ->
                    itemView.findViewById<TextView>(R.id.priceText)
                            .text = itemView.context.getString(R.string.Purchased)

                model.price == 0 ->
                    itemView.findViewById<TextView>(R.id.priceText)
                            .text = itemView.context.getString(R.string.Free)

                else ->
                    itemView.findViewById<TextView>(R.id.priceText)
                            .text = PriceFormatter.format(model.currency, PriceFormatter.toAmount(model.price))
            }


            // Loads through the application context, so the request is not bound to the fragment's
            // lifecycle. The 0.1F thumbnail shows a tenth-size version first, and the placeholder
            // shows until the image arrives.
            GlideApp.with(itemView.context.applicationContext)
                    .load(model.homeScreenImageUrl)
                    .transform(screenshotMultiTransform)
                    .thumbnail(0.1F)
                    .placeholder(R.drawable.theme_image_placeholder)
                    .into(itemView.findViewById<ImageView>(R.id.bkgImage))



            // Gives each image a per-item transition name, which onClick passes on as the shared
            // element.
            ViewCompat.setTransitionName(itemView.findViewById<ImageView>(R.id.bkgImage), model.toString())
        }


        override fun onClick(v: View) {
            item?.let {
                firebaseAnalytics.logThemeClick(it)

                // Casts the clicked view's context to Activity, so the list must be hosted
                // directly in an activity context.
                DetailsActivity.Extras(it)
                    .launchWithTransition(
                        v.context as Activity,
                        itemView.findViewById<ImageView>(R.id.bkgImage))
            }
        }
    }


    companion object {
        /**
         * Rows count as the same entry when their ids match. They are redrawn only when
         * isContentsEqual reports a difference.
         */
        private val diffCallback = object : android.support.v7.util.DiffUtil.ItemCallback<LocalStoreItem>() {
            override fun areItemsTheSame(_old: LocalStoreItem, _new: LocalStoreItem): Boolean {
                return _old.id == _new.id
            }

            override fun areContentsTheSame(_old: LocalStoreItem, _new: LocalStoreItem): Boolean {
                return _old.isContentsEqual(_new)
            }
        }
    }
}
