/*
 * Serves as an RxJava error consumer that prints each received throwable's stack trace.
 */
package de.mellavo.theme_store.details

import io.reactivex.functions.Consumer

internal object ErrorPrinter : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    logError(t)
  }

  fun logError(e: Throwable) {
    e.printStackTrace()
  }
}
