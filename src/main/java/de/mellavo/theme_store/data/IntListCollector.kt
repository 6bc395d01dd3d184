/*
 * Appends each Int to the list, as the accumulator of a collect step.
 */
package de.mellavo.theme_store.data

import io.reactivex.functions.BiConsumer

internal object IntListCollector : BiConsumer<ArrayList<Int>, Int> {

  override fun accept(list: ArrayList<Int>, item: Int) {
    list.add(item)
  }
}
