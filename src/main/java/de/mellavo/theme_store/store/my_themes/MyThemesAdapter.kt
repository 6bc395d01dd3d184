/*
 * Lists theme state and local store item pairs in a RecyclerView, and DiffUtil turns each
 * submitted list into row changes. Each row shows the item name, a button whose label and enabled
 * state follow the theme status, and the home screen image. A tap on the row, the image or the
 * button logs the theme click and opens the details screen, with the image as the shared element.
 */
package de.mellavo.theme_store.store.my_themes

import android.app.Activity
import android.support.v4.view.ViewCompat
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.details.DetailsActivity
import de.mellavo.theme_store.logThemeClick
import daldavex.milan.other.GlideApp

class MyThemesAdapter(
        private val layoutInflater: LayoutInflater,
        private val firebaseAnalytics: FirebaseAnalytics
) : ListAdapter<Pair<ThemeState, LocalStoreItem>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ThemeViewHolder.
        bindThemeViewHolder(holder as ThemeViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is ignored because every row uses the same layout.
        return createThemeViewHolder(parent, viewType)
    }

    fun createThemeViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder =
            ThemeViewHolder(layoutInflater.inflate(R.layout.item_downloaded_theme, parent, false), firebaseAnalytics)

    fun bindThemeViewHolder(holder: ThemeViewHolder,
                            position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Shows a store item.
     */
    class ThemeViewHolder(private val rootView: View, private val firebaseAnalytics: FirebaseAnalytics) :
            RecyclerView.ViewHolder(rootView),
            View.OnClickListener {

        /**
         * Null until the first bind, so onClick does nothing for a holder that has not been bound
         * yet.
         */
        private var currentItem: Pair<ThemeState, LocalStoreItem>? = null

        /**
         * Listeners are attached once per holder rather than on each bind, because onClick reads
         * currentItem, so a recycled holder opens whichever item it currently shows.
         */
        init {
            rootView.setOnClickListener(this)
            rootView.findViewById<ImageView>(R.id.bkgImage).setOnClickListener(this)
            rootView.findViewById<Button>(R.id.applyButton).setOnClickListener(this)
        }

        fun bind(model: Pair<ThemeState, LocalStoreItem>) {
            currentItem = model
            rootView.findViewById<TextView>(R.id.titleText).text = model.second.name
            // APPLIED and DOWNLOADING disable the button, while DOWNLOADED and NOT_DOWNLOADED
            // enable it, labelled Apply or Download.
            if (model.first.status == ThemeState.Status.APPLIED) {
                rootView.findViewById<Button>(R.id.applyButton).isEnabled = false
                rootView.findViewById<Button>(R.id.applyButton).text = rootView.context.getString(R.string.Applied)
            } else if (model.first.status == ThemeState.Status.DOWNLOADED) {
                rootView.findViewById<Button>(R.id.applyButton).isEnabled = true
                rootView.findViewById<Button>(R.id.applyButton).text =
                        rootView.context.getString(R.string.Apply)
            } else if (model.first.status == ThemeState.Status.DOWNLOADING) {
                rootView.findViewById<Button>(R.id.applyButton).isEnabled = false
                rootView.findViewById<Button>(R.id.applyButton).text =
                        rootView.context.getString(R.string.Downloading)
            } else if (model.first.status == ThemeState.Status.NOT_DOWNLOADED) {
                rootView.findViewById<Button>(R.id.applyButton).isEnabled = true
                rootView.findViewById<Button>(R.id.applyButton).text =
                        rootView.context.getString(R.string.Download)
            }
            // The thumbnail request loads the image at one tenth of its size first, and the
            // placeholder shows until something arrives.
            GlideApp.with(rootView.context.applicationContext)
                    .load(model.second.homeScreenImageUrl)
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.theme_image_placeholder)
                    .into(rootView.findViewById<ImageView>(R.id.bkgImage))
            // Each row's image gets a transition name built from the pair's string form, so the
            // shared-element transition to the details screen can match this image.
            ViewCompat.setTransitionName(rootView.findViewById<ImageView>(R.id.bkgImage), model.toString())
        }

        /**
         * v is whichever of the three views was tapped; its context is cast to Activity to launch
         * the transition.
         */
        override fun onClick(v: View) {
            currentItem?.let {
                firebaseAnalytics.logThemeClick(it.second)
                DetailsActivity.Extras(storeItem = it.second).launchWithTransition(
                        v.context as Activity,
                        rootView.findViewById<ImageView>(R.id.bkgImage))
            }
        }

    }

    companion object {
        /**
         * Rows are matched by the store item id, and contents are equal only when both the state
         * and the item report equal. For example, an item whose id stays the same but whose state
         * compares unequal is rebound in place, not removed and reinserted.
         */
        private val DIFF_CALLBACK = object: DiffUtil.ItemCallback<Pair<ThemeState, LocalStoreItem>>() {
            override fun areItemsTheSame(_old: Pair<ThemeState, LocalStoreItem>, _new: Pair<ThemeState, LocalStoreItem>): Boolean
                    = _old.second.id == _new.second.id

            override fun areContentsTheSame(_old: Pair<ThemeState, LocalStoreItem>, _new: Pair<ThemeState, LocalStoreItem>): Boolean =
                    _new.first.isContentsEqual(_old.first) && _new.second.isContentsEqual(_old.second)
        }
    }

}
