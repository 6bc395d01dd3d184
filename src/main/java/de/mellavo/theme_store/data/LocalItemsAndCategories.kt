/*
 * Converts fetched store items into local items with the fixed id -1 and pairs them with the
 * categories given at construction, so one Maybe carries both.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.StoreItem
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class LocalItemsAndCategories(
  private val categories: List<LocalCategory>) : Function<List<StoreItem>, Maybe<Pair<List<LocalStoreItem>, List<LocalCategory>>>> {

  override fun apply(items: List<StoreItem>): Maybe<Pair<List<LocalStoreItem>, List<LocalCategory>>> {
    return Maybe.just(
        Pair(LocalStoreItem.convert(-1L, items), categories))
  }
}
