/*
 * Converts a list of store items into local items tagged with the id given at construction,
 * wrapped in a Maybe for chaining.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.StoreItem
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class StoreItemConverter(private val id: Long) : Function<List<StoreItem>, Maybe<List<LocalStoreItem>>> {

  override fun apply(items: List<StoreItem>): Maybe<List<LocalStoreItem>> {
    return Maybe.just(LocalStoreItem.convert(id, items))
  }
}
