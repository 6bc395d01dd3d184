/*
 * Compares two lists of mixed start-screen rows for DiffUtil, and pairs rows only when their
 * runtime classes match. Identity uses the id for categories and both banner kinds, and
 * sameItemsAs for featured rows. Content equality hands off to each type's own comparison method.
 * Rows of any other class never match, even when both sides share that class, so DiffUtil treats
 * them as removed and inserted.
 */
package de.mellavo.theme_store.store.start_screen

import android.support.v7.util.DiffUtil
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem
import de.mellavo.theme_store.data.models.LocalCategory
import daldavex.milan.widget.recycler_view.TypedListAdapter

class DataDiffCallback internal constructor(private val oldModels: ArrayList<TypedListAdapter.Typed>,
                                            private val newModels: List<TypedListAdapter.Typed>)
        : DiffUtil.Callback() {
    override fun getOldListSize() = oldModels.size
    override fun getNewListSize() = newModels.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newModel = newModels[newItemPosition]
        val oldModel = oldModels[oldItemPosition]

        // The class check runs first, so each cast below is against the same class and cannot
        // fail.
        if (newModel::class == oldModel::class) {
            if (newModel is LocalCategory) {
                return newModel.id == (oldModel as LocalCategory).id

            } else if (newModel is StartScreenAdapter.FeaturedItem) {
                return newModel.sameItemsAs(oldModel as StartScreenAdapter.FeaturedItem)

            } else if (newModel is BannerToAction) {
                return newModel.id == (oldModel as BannerToAction).id

            } else if (newModel is BannerToStoreItem) {
                return newModel.id == (oldModel as BannerToStoreItem).id

            }
        }
        return false
    }
    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted; false here leads to a
     * change notification for that position rather than a remove and insert.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newModel = newModels[newItemPosition]
        val oldModel = oldModels[oldItemPosition]

        if (newModel::class == oldModel::class) {
            if (newModel is LocalCategory) {
                return newModel.isContentsEqual(oldModel as LocalCategory)

            } else if (newModel is StartScreenAdapter.FeaturedItem) {
                return newModel.sameContentsAs(oldModel as StartScreenAdapter.FeaturedItem)

            } else if (newModel is BannerToAction) {
                return newModel.isContentsEqual(oldModel as BannerToAction)

            } else if (newModel is BannerToStoreItem) {
                return newModel.isContentsEqual(oldModel as BannerToStoreItem)

            }
        }
        return false
    }
}
