/*
 * Shows store items as rounded preview images and opens a DetailsActivity for the tapped item with
 * a shared-element transition. ListAdapter diffs each submitted list against the previous one
 * through DIFF_CALLBACK. Each view holder keeps the item it was last bound to, so a click acts on
 * whatever the recycled view currently shows.
 */
package de.mellavo.theme_store.details

import android.app.Activity
import android.support.v4.view.ViewCompat
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.models.LocalStoreItem
import daldavex.milan.other.GlideApp
import daldavex.milan.arch.navigation.SharedElementLaunchable

class ThemeDetailsAdapter(
    private val layoutInflater: LayoutInflater
) : ListAdapter<LocalStoreItem, ThemeDetailsAdapter.ThemeViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ThemeViewHolder =
        ThemeViewHolder(
            layoutInflater.inflate(
                R.layout.item_theme_on_theme_details, parent, false
            )
        )

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ThemeViewHolder(
        private val view: View
    ) : RecyclerView.ViewHolder(
        view
    ), View.OnClickListener {

        private var item: LocalStoreItem? = null

        /**
         * Both the root view and the image listen for clicks, so a tap on either opens the
         * details. Until bind runs, item is null and clicks do nothing.
         */
        init {
            view.setOnClickListener(this)
            view.findViewById<ImageView>(R.id.bkgImage).setOnClickListener(this)
        }

        /**
         * The corner radius comes from a dimension resource, and the placeholder drawable shows
         * until Glide finishes loading the home-screen image.
         */
        fun bind(model: LocalStoreItem) {
            item = model
            val context = view.context
            val radius =
                context.resources.getDimensionPixelSize(R.dimen.store_item_image_rounded_corners_radius)

            GlideApp.with(context.applicationContext)
                .load(model.homeScreenImageUrl)
                .placeholder(R.drawable.theme_image_placeholder)
                .transform(RoundedCorners(radius))
                .into(view.findViewById<ImageView>(R.id.bkgImage))

            // Naming the image with model.toString() ties the shared-element transition to this
            // item. Rebinding a recycled view overwrites the name.
            ViewCompat.setTransitionName(view.findViewById<ImageView>(R.id.bkgImage), model.toString())
        }

        /**
         * The view's context must be an Activity, or the cast throws. The current activity's
         * intent is resolved and passed along to the launched screen.
         */
        override fun onClick(v: View) {
            item?.let { item ->
                val activity = v.context as Activity
                DetailsActivity.Extras(item).launchWithTransitionName(
                    activity,
                    view.findViewById<ImageView>(R.id.bkgImage),
                    SharedElementLaunchable.resolve(activity.intent)
                )
            }
        }

    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocalStoreItem>() {

            // Items match by id, and matched items are then compared with isContentsEqual to
            // decide whether the row must be rebound.
            override fun areItemsTheSame(_old: LocalStoreItem, _new: LocalStoreItem): Boolean = _old.id == _new.id

            override fun areContentsTheSame(_old: LocalStoreItem, _new: LocalStoreItem): Boolean =
                _old.isContentsEqual(_new)

        }
    }

}
