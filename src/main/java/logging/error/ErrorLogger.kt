package logging.error

import android.util.Log

/** Logs an error with its cause. */
object ErrorLogger {
    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e("ErrorLogger", message, error)
    }
}
