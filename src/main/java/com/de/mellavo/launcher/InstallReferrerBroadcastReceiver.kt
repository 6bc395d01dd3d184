/*
 * Stores the install referrer from the received broadcast in the launcher application's general
 * preferences. A missing or empty referrer extra is replaced with a fixed organic-source string.
 * Any Error or Exception is logged to logcat, ErrorLogger and Crashlytics and then swallowed, so
 * onReceive always returns normally.
 */
package com.de.mellavo.launcher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import core.logging.ErrorLogger
import com.crashlytics.android.Crashlytics

class InstallReferrerBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val referrer = intent.getStringExtra("referrer")
                    .let {
                        if (it.isNullOrEmpty()) {
                            "utm_source=google-play&utm_medium=organic"
                        } else {
                            it
                        }
                    }
            LauncherApplication.getInstance().generalPreferences.setReferrer(referrer)
        } catch (e: Error) {
            e.printStackTrace()
            Log.d("InstallReferrerBR", "Error receiving INSTALL REFERRER!")
            ErrorLogger.logError("Error receiving INSTALL REFERRER!", e)
            Crashlytics.log("Error receiving INSTALL REFERRER!")
            Crashlytics.logException(e)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("InstallReferrerBR", "Exception receiving INSTALL REFERRER!")
            ErrorLogger.logError("Exception receiving INSTALL REFERRER!", e)
            Crashlytics.log("Exception receiving INSTALL REFERRER!")
            Crashlytics.logException(e)
        }
    }
}
