package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.StoreItem
import io.reactivex.Flowable

/**
 * The store item dao
 */
interface StoreItemDao {
    fun getStoreItems(count: Int): Flowable<List<StoreItem>>

    fun getCategoryItems(categoryId: Long, count: Int): Flowable<List<StoreItem>>

    fun getLocalCategoryItems(categoryId: Long, lastItemId: Long, count: Int): Flowable<List<LocalStoreItem>>

    fun deleteUnmapped()

    /// insert store items
    fun insertStoreItems(items: List<StoreItem>)

    fun getAllStoreItems(): Flowable<List<StoreItem>>

    fun getLocalCategoryItems(categoryId: Long, count: Int): Flowable<List<LocalStoreItem>>

    fun getLocalPartnerItems(partnerId: Long, lastItemId: Long, count: Int): Flowable<List<LocalStoreItem>>

    fun getCategoryItems(categoryId: Long, lastItemId: Long, count: Int): Flowable<List<StoreItem>>

    /// blocking variant, returns the items directly
    fun getLocalCategoryItemsNow(categoryId: Long, count: Int): List<LocalStoreItem>

    fun deleteAll()

    fun getPartnerItems(partnerId: Long, count: Int): Flowable<List<StoreItem>>

    fun getPartnerItems(partnerId: Long, lastItemId: Long, count: Int): Flowable<List<StoreItem>>
}
