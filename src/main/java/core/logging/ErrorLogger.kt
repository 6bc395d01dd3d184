package core.logging

import android.util.Log

/** Logs the launcher's errors, with their cause where there is one. */
object ErrorLogger {
    @JvmStatic
    fun log(message: String) {
        // Both methods log at error level under the one tag "ErrorLogger".
        Log.e("ErrorLogger", message)
    }

    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e("ErrorLogger", message, error)
    }
}
