package de.mellavo.theme_store.store.start_screen

import de.mellavo.theme_store.data.models.LocalStoreItem

/**
 * Only tells items with the same id apart from others; does not define an order.
 */
internal object ItemIdComparator : Comparator<LocalStoreItem> {
    override fun compare(o1: LocalStoreItem, o2: LocalStoreItem): Int {
        if (o1.id == o2.id) {
            return 0
        }
        return -1
    }
}
