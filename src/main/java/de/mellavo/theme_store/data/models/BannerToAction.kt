package de.mellavo.theme_store.data.models

import daldavex.milan.widget.recycler_view.TypedListAdapter

data class BannerToAction(val id: Long,
                          val action: Action,
                          val title: String,
                          val subTitle: String,
                          val imageUrl: String)
    : TypedListAdapter.Typed {
    /*
    ===========================================
    = Methods
    ===========================================
    */

    /**
     * Determines whether all values in provided [BannerToAction] are the same as in this instance
     *
     * @param  other  [BannerToAction] to compare values to
     *
     * @return  Whether values of both instances are the same
     */
    fun isContentsEqual(other: BannerToAction): Boolean {
        return id == other.id
                && action == other.action
                && title == other.title
                && subTitle == other.subTitle
                && imageUrl == other.imageUrl
    }

    /*
    ===========================================
    = Typed implementations
    ===========================================
    */

    override fun getItemType(): Int = 300

    /*
    ===========================================
    = Enums
    ===========================================
    */

    /**
     * Represents actual action to perform
     */
    enum class Action(val type: String) {
        LICENSED_PARTNERS("LICENSED_PARTNERS")
    }

}
