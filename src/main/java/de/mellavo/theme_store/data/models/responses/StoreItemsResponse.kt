/*
 * Groups one store response: featured items, a first banner tied to an action, a second banner
 * tied to a store item, and the category list.
 */
package de.mellavo.theme_store.data.models.responses

import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem
import de.mellavo.theme_store.data.models.Category
import de.mellavo.theme_store.data.models.StoreItem

data class StoreItemsResponse(
    val featured: List<StoreItem>,
    val firstBanner: BannerToAction,
    val secondBanner: BannerToStoreItem,
    val categories: List<Category>,
)
