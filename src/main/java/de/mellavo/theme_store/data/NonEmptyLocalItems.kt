/*
 * Passes a list of local items on only if it has entries; an empty list becomes an empty Maybe,
 * which completes without a value.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.LocalStoreItem
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object NonEmptyLocalItems : Function<List<LocalStoreItem>, Maybe<List<LocalStoreItem>>> {

  override fun apply(items: List<LocalStoreItem>): Maybe<List<LocalStoreItem>> {
    if (items.isEmpty()) {
      return Maybe.empty()
    }

    return Maybe.just(items)
  }
}
