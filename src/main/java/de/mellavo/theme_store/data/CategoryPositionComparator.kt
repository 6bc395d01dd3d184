/*
 * Orders items by LocalCategory position; any element that is not a LocalCategory throws
 * ClassCastException.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.models.LocalCategory

class CategoryPositionComparator<T> : Comparator<T> {

  override fun compare(o1: T, o2: T): Int {
    return compareValues((o1 as LocalCategory).position, (o2 as LocalCategory).position)
  }
}
