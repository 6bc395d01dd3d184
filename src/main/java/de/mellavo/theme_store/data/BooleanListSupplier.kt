/*
 * Callable that returns a new, empty ArrayList of Booleans on each call.
 */
package de.mellavo.theme_store.data

import java.util.concurrent.Callable

internal object BooleanListSupplier : Callable<ArrayList<Boolean>> {
  override fun call(): ArrayList<Boolean> = ArrayList()
}
