/*
 * Callable that returns a new, empty ArrayList of Ints on each call.
 */
package de.mellavo.theme_store.data

import java.util.concurrent.Callable

internal object IntListSupplier : Callable<ArrayList<Int>> {
  override fun call(): ArrayList<Int> = ArrayList()
}
