/*
 * RxJava error consumer that logs failures of the download progress query at error level under the
 * tag DetailsViewModel, with the stack trace.
 */
package de.mellavo.theme_store.details

import android.util.Log
import io.reactivex.functions.Consumer

internal object ProgressErrorLogger : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        logError(it)
    }

    private fun logError(it: Throwable) {
        Log.e("DetailsViewModel", "Error in theme download progress update query.", it)
    }

}
