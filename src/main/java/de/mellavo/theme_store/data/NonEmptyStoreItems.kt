/*
 * Filters out empty store item lists: an empty list yields Maybe.empty, and any other list is
 * emitted unchanged.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.StoreItem
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object NonEmptyStoreItems : Function<List<StoreItem>, Maybe<List<StoreItem>>> {

  override fun apply(items: List<StoreItem>): Maybe<List<StoreItem>> {
    if (items.isEmpty()) {
      return Maybe.empty()
    }

    return Maybe.just(items)
  }
}
