package daldavex.milan.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    /** Logs that a screen (or a part of it, such as the next page of a list) was shown. */
    @JvmStatic
    fun logScreenView(analytics: FirebaseAnalytics, screenName: String, contentType: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    }
}
