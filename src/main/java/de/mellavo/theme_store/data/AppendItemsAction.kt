/*
 * RxJava Action that, when run, passes its fixed item list to PagedListProcessor.insertAll.
 */
package de.mellavo.theme_store.data

import de.mellavo.theme_store.data.local.PagedListProcessor
import io.reactivex.functions.Action

internal class AppendItemsAction(
  private val processor: PagedListProcessor<*>,
  private val items: List<Any>) : Action {

  override fun run() {
    processor.insertAll(items)
  }
}
