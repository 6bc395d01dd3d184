/*
 * Local queries for cached store items that follow the remote paging: each paged list has a
 * first-page query taking a count and an "After" query taking the last item id as cursor. Category
 * queries return LocalStoreItem, while purchased, featured and partner queries return StoreItem.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.StoreItem
import io.reactivex.Maybe

/**
 * The store item dao
 */
interface StoreItemDao {
    /**
     * Wrapped in Maybe, so a caller subscribes to get the list rather than reading it on the spot.
     */
    fun getPurchased(count: Int): Maybe<List<StoreItem>>

    fun getPurchasedAfter(lastItemId: Long, count: Int): Maybe<List<StoreItem>>

    fun getByCategory(categoryId: Long, count: Int): Maybe<List<LocalStoreItem>>

    fun getByCategoryAfter(categoryId: Long, lastItemId: Long, count: Int): Maybe<List<LocalStoreItem>>

    /// resets the purchased flag of all store items
    fun deleteStale()

    /// insert store items
    fun insertAll(items: List<StoreItem>)

    fun getFeatured(): Maybe<List<StoreItem>>

    fun getOtherByCategory(themeId: Long, categoryId: Long, count: Int): Maybe<List<LocalStoreItem>>

    fun getOtherByPartner(themeId: Long, partnerId: Long, count: Int): Maybe<List<StoreItem>>

    /// blocking variant, returns the items directly
    fun getLocalItemsByCategory(categoryId: Long, count: Int): List<LocalStoreItem>

    fun deleteAll()

    fun getByPartner(partnerId: Long, count: Int): Maybe<List<StoreItem>>

    fun getByPartnerAfter(partnerId: Long, lastItemId: Long, count: Int): Maybe<List<StoreItem>>
}
