/*
 * RxJava Action that, when run, passes its fixed item list to PagedListProcessor.replaceAll rather
 * than insertAll.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.local.PagedListProcessor
import io.reactivex.functions.Action

internal class ReplaceItemsAction(
  private val processor: PagedListProcessor<*>,
  private val items: List<Any>) : Action {

  override fun run() {
    processor.replaceAll(items)
  }
}
