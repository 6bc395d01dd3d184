/*
 * Keeps rows linking store items to categories; deleteByCategory lets one category's links be
 * cleared without touching the others.
 */
package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.StoreItemToCategoryMapping

interface StoreItemCategoryDao {
    fun deleteAll()

    fun deleteByCategory(categoryId: Long)

    /// insert store item category mappings
    fun insertAll(mappings: List<StoreItemToCategoryMapping>)
}
