/*
 * Keeps links from store items to a DownloadedViaType, deleting all rows or one type's rows and
 * inserting new batches.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.StoreItemToTypeMapping

interface StoreItemTypeDao {
    fun deleteAll()

    fun deleteByType(type: StoreItemToTypeMapping.DownloadedViaType)

    /// insert store item type mappings
    fun insertAll(mappings: List<StoreItemToTypeMapping>)
}
