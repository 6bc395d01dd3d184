/*
 * Appends each Boolean to the list, as the accumulator of a collect step.
 */
package de.mellavo.theme_store.data

import io.reactivex.functions.BiConsumer

internal object BooleanListCollector : BiConsumer<ArrayList<Boolean>, Boolean> {
  override fun accept(list: ArrayList<Boolean>, item: Boolean) {
    list.add(item)
  }
}
