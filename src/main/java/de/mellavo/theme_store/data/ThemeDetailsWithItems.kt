/*
 * Pairs the theme details captured at construction with each list of local items it receives, so a
 * Maybe chain carries both to one consumer.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class ThemeDetailsWithItems(
  private val details: ThemeDetails) : Function<List<LocalStoreItem>, Maybe<Pair<ThemeDetails, List<LocalStoreItem>>>> {

  override fun apply(
    items: List<LocalStoreItem>): Maybe<Pair<ThemeDetails, List<LocalStoreItem>>> {
    return Maybe
        .just(Pair(details, items))
  }
}
