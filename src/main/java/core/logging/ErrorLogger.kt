package core.logging

import android.util.Log

/** Logs the launcher's errors that need no stack trace. */
object ErrorLogger {
    @JvmStatic
    fun log(message: String) {
        Log.e("ErrorLogger", message)
    }
}
