/*
 * RxJava error consumer that logs theme download failures at error level under the tag
 * DetailsInteractor, with the stack trace.
 */
package de.mellavo.theme_store.details

import android.util.Log
import io.reactivex.functions.Consumer

internal object DownloadErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        logError(it)
    }

    private fun logError(it: Throwable) {
        Log.e("DetailsInteractor", "Error downloading theme.", it)
    }

}
