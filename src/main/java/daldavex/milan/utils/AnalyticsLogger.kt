/*
 * Wraps FirebaseAnalytics calls for screen views, clicks, snack bars, retries, refreshes, sign-in,
 * drawer changes and user properties. Most custom events carry a Bundle from screenBundle holding
 * screen_name and, when given, view_tag. The first logScreenView uses Firebase's own item-name and
 * content-type parameters instead. The JvmStatic members of AnalyticsLogger let Java callers use
 * them as static methods, while the remaining functions and name constants are top-level in this
 * file.
 */
package daldavex.milan.utils

import android.os.Bundle
import android.support.v4.app.Fragment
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

    /** Logs a fragment's screen as the current one. */
    @JvmStatic
    fun logScreenView(analytics: FirebaseAnalytics, fragment: Fragment, screenName: String) {
        // Does nothing when the fragment is not attached to an activity, since setCurrentScreen
        // needs one. The fragment's class name is passed as the screen class.
        fragment.activity?.let { analytics.setCurrentScreen(it, screenName, fragment.javaClass.simpleName) }
    }

    /**
     * With tag omitted, the screen name doubles as the view tag: logEvent(a, "store") sends a
     * view_click with both values "store". Java callers must pass tag, since there is no
     * JvmOverloads.
     */
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, screenName: String, tag: String = screenName) =
        logViewClick(analytics, screenName, tag)

    @JvmStatic
    fun logSnackBarShown(analytics: FirebaseAnalytics, screenName: String, tag: String) =
        analytics.logEvent("snack_bar_shown", screenBundle(screenName, tag))

    @JvmStatic
    fun logTryAgainClicked(analytics: FirebaseAnalytics, screenName: String) =
        analytics.logEvent("try_again_clicked", screenBundle(screenName, null))

    @JvmStatic
    fun logRefresh(analytics: FirebaseAnalytics, screenName: String) =
        analytics.logEvent("pull_to_refresh", screenBundle(screenName, null))

    @JvmStatic
    fun logSignIn(analytics: FirebaseAnalytics, screenName: String) =
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, screenBundle(screenName, null))
}

internal fun screenBundle(screenName: String, tag: String?) = Bundle().apply {
    putString("screen_name", screenName)
    // A null tag leaves the key out of the bundle rather than storing a null value.
    if (tag != null) putString("view_tag", tag)
}

/** Logs a click on the view with [tag] on the screen [screenName]. */
fun logViewClick(analytics: FirebaseAnalytics, screenName: String, tag: String) =
    analytics.logEvent("view_click", screenBundle(screenName, tag))

/**
 * opened picks the event name, so one call site covers both opening and closing.
 */
fun logDrawerOpened(analytics: FirebaseAnalytics, screenName: String, opened: Boolean) =
    analytics.logEvent(if (opened) "drawer_opened" else "drawer_closed", screenBundle(screenName, null))

/**
 * Sets whatever property name is given to "true". setUserSignedOut writes "false" only to
 * UserProperties.SIGNED_IN, so the two match only when callers pass that constant here.
 */
fun setUserSignedIn(analytics: FirebaseAnalytics, property: String) = analytics.setUserProperty(property, "true")

fun setUserSignedOut(analytics: FirebaseAnalytics) = analytics.setUserProperty(UserProperties.SIGNED_IN, "false")

object UserProperties {
    const val SIGNED_IN = "signed_in"
}

/**
 * Mixes constants with functions that return fixed strings; both are plain event or screen names.
 */
object AnalyticsEvents {
    const val FIRST_LAUNCH = "first_launch"
    const val FIRST_LAUNCH_TV = "first_launch_tv"
    const val detailsScreen = "details_screen"
    const val detailsScreenSamsungThemes = "details_screen_samsung_themes"

    fun giveRating() = "give_rating"
    fun cancelGivingRating() = "cancel_giving_rating"
}
