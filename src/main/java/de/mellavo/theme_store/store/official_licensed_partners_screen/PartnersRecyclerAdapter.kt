/*
 * Shows a caption row and a list of licensed partners in a RecyclerView and reports taps on a
 * partner. Items implement Typed, and the view type each returns picks the holder that
 * onCreateViewHolder inflates and onBindViewHolder fills. submitModels replaces the shared items
 * list, either through a DiffUtil diff that matches partners by id or with a full refresh. Each
 * PartnerViewHolder keeps the item it last bound, and on a click it logs that item to Firebase
 * Analytics and posts a PartnerItemClickEvent on the EventBus.
 */
package de.mellavo.theme_store.store.official_licensed_partners_screen

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import de.mellavo.theme_store.R
import de.mellavo.theme_store.data.models.PartnerStruct
import de.mellavo.theme_store.logPartnerClick
import daldavex.milan.other.EventBus
import daldavex.milan.other.GlideApp
import daldavex.milan.widget.recycler_view.TypedListAdapter

class PartnersRecyclerAdapter(
    private val layoutInflater: LayoutInflater,
    private val eventBus: EventBus,
    private val firebaseAnalytics: FirebaseAnalytics
) : TypedListAdapter<TypedListAdapter.Typed>() {
  /**
   * Only the two ViewTypes constants are accepted; any other view type throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      ViewTypes.TYPE_CAPTION -> {
        CaptionViewHolder(layoutInflater.inflate(R.layout.item_official_licensed_partner_caption, parent, false))
      }
      ViewTypes.TYPE_PARTNER_ITEM -> {
        PartnerViewHolder(layoutInflater.inflate(R.layout.item_official_licensed_partner, parent, false), eventBus, firebaseAnalytics)
      }
      else -> throw IllegalStateException("Cannot find a ViewHolder to inflate for View with type ${viewType}.")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The casts hold only while the item at position has the type its holder was made for; a
    // holder of any other class is left unbound.
    when (holder) {
      is CaptionViewHolder -> holder.bind(items[position] as CaptionItem)
      is PartnerViewHolder -> holder.bind(items[position] as PartnerItem)
    }
  }

  // With animate, the change is dispatched as a diff against a copy of the current list.
  fun submitModels(newModels: List<Typed>, animate: Boolean) {
    if (animate) {
      // The snapshot keeps the old list fixed for the diff callbacks while items is refilled
      // afterwards.
      val oldModels = ArrayList(items)
      DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
          return oldModels.size
        }

        override fun getNewListSize(): Int {
          return newModels.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val newModel = newModels[newItemPosition]
          val oldModel = oldModels[oldItemPosition]
          // Differing classes never match, so the cast below only sees two PartnerItems.
          if (newModel.javaClass != oldModel.javaClass) return false
          // Any two captions count as the same item, while partners match on data id alone.
          return when (newModel) {
            is CaptionItem -> true
            is PartnerItem -> newModel.hasSameId(oldModel as PartnerItem)
            else -> false
          }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val newModel = newModels[newItemPosition]
          val oldModel = oldModels[oldItemPosition]
          if (newModel.javaClass != oldModel.javaClass) return false
          return when (newModel) {
            is CaptionItem -> true
            is PartnerItem -> newModel.hasSameContents(oldModel as PartnerItem)
            else -> false
          }
        }
      }, true).dispatchUpdatesTo(this)
      items.clear()
      items.addAll(newModels)
    }
    else {
      items.clear()
      items.addAll(newModels)
      // Without a diff, every visible row is rebound.
      notifyDataSetChanged()
    }
  }

  class CaptionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Binds nothing, since the caption row shows no model data.
     */
    fun bind(model: CaptionItem) {
    }
  }

  class PartnerViewHolder(private val view: View,
                          private val eventBus: EventBus,
                          private val firebaseAnalytics: FirebaseAnalytics) : RecyclerView.ViewHolder(view), View.OnClickListener {
    /**
     * Stays null until the first bind, so clicks before that do nothing.
     */
    private var item: PartnerItem? = null
    init {
      // The button and the banner share one click handler.
      view.findViewById<TextView>(R.id.showAllButton).setOnClickListener(this)
      view.findViewById<ImageView>(R.id.bannerImageView).setOnClickListener(this)
    }

    fun bind(model: PartnerItem) {
      item = model
      view.findViewById<TextView>(R.id.titleText).text = model.data.name
      view.findViewById<TextView>(R.id.subtitleText).text = model.data.motto
      // The placeholder drawable stays visible until the image at imageUrl loads.
      GlideApp.with(view.context.applicationContext)
          .load(model.data.imageUrl)
          .placeholder(R.drawable.item_licensed_partner_bkg_placeholder)
          .into(view.findViewById<ImageView>(R.id.bannerImageView))
    }

    override fun onClick(v: View?) {
      item?.let {
        firebaseAnalytics.logPartnerClick(it.data)
        eventBus.post(PartnerItemClickEvent(it))
      }
    }
  }

  class CaptionItem : Typed {
    override fun getItemType(): Int = ViewTypes.TYPE_CAPTION
  }

  class PartnerItem(
      val data: PartnerStruct
  ) : Typed {
    override fun getItemType(): Int = ViewTypes.TYPE_PARTNER_ITEM

    fun hasSameId(other: PartnerItem): Boolean {
      return data.id == other.data.id
    }

    /**
     * Content equality is left to PartnerStruct.isContentsEqual and decides whether a row with the
     * same id is rebound.
     */
    fun hasSameContents(other: PartnerItem): Boolean {
      return data.isContentsEqual(other.data)
    }
  }

  data class PartnerItemClickEvent(val data: PartnerItem)

  /**
   * getItemType returns these values, and onCreateViewHolder maps them back to holders.
   */
  companion object ViewTypes {
    const val TYPE_CAPTION = 100
    const val TYPE_PARTNER_ITEM = 200
  }
}
