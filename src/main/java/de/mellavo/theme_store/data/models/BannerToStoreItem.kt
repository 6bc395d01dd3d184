package de.mellavo.theme_store.data.models

import daldavex.milan.widget.recycler_view.TypedListAdapter

data class BannerToStoreItem(val id: Long, val storeItem: StoreItem)
    : TypedListAdapter.Typed {
    /*
    ===========================================
    = Methods
    ===========================================
    */

    /**
     * Determines whether all values in provided [BannerToStoreItem] are the same as in this instance
     *
     * @param  other  [BannerToStoreItem] to compare values to
     *
     * @return  Whether values of both instances are the same
     */
    fun isContentsEqual(other: BannerToStoreItem): Boolean {
        return id == other.id && storeItem.isContentsEqual(other.storeItem)
    }

    /*
    ===========================================
    = Typed implementations
    ===========================================
    */

    override fun getItemType(): Int = 400

}
