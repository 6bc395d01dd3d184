/*
 * An RxJava error consumer that prints the stack trace of each throwable it receives.
 */
package de.mellavo.theme_store.store

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        logError(t)
    }

    fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
