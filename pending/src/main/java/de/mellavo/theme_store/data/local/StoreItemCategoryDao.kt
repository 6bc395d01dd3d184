package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.StoreItemToCategoryMapping

interface StoreItemCategoryDao {
    fun deleteAll()

    fun deleteForStoreItem(itemId: Long)

    /// insert store item category mappings
    fun insertMappings(mappings: List<StoreItemToCategoryMapping>)
}
