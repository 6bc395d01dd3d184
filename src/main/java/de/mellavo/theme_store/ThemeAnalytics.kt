/*
 * Extension functions on FirebaseAnalytics that turn store interactions into analytics events,
 * including theme, banner, category and partner taps, checkout, ratings, downloads and settings
 * changes. Most of them build a fresh Bundle from the model passed in, usually its id as a string
 * and its name, and then call logEvent once. The event name is either a standard Firebase event or
 * one supplied by ThemeEvent, AnalyticsEvents or OnboardingEvent. Taps on different kinds of
 * content all share the VIEW_ITEM event and differ only in their CONTENT_TYPE value. The functions
 * hold no state, so they can be called in any order.
 */
package de.mellavo.theme_store

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.PartnerStruct
import de.mellavo.theme_store.data.models.ThemeDetails
import daldavex.milan.utils.AnalyticsEvents
import daldavex.milan.utils.AnalyticsLogger
import daldavex.milan.analytics.AnalyticsParams
import daldavex.milan.utils.PriceFormatter

/**
 * Theme taps are logged as VIEW_ITEM, and the theme content type is what separates them from
 * banner, category and partner taps logged under the same event.
 */
fun FirebaseAnalytics.logThemeClick(storeItem: LocalStoreItem) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, storeItem.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, storeItem.name)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.theme())
    logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
}

/**
 * The item's own bundle is nested inside the event params under the AnalyticsParams.items() key,
 * with quantity and checkout step both fixed at 1. The checkout option passed in is recorded
 * unchanged.
 */
fun FirebaseAnalytics.logBeginCheckoutTheme(item: ThemeDetails, checkoutOption: String) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    // ITEM_BRAND carries the partner id as text, not a partner name.
    bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, item.partnerId.toString())
    bundle.putDouble(
            FirebaseAnalytics.Param.PRICE,
            PriceFormatter.toAmount(item.price).toDouble()
    )
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, item.currency)
    bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)

    val params = Bundle()
    params.putParcelable(AnalyticsParams.items(), bundle)
    params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, checkoutOption)
    params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 1)
    logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
}

/**
 * This function and the next three send only the id and name, under event names from ThemeEvent,
 * so no content type or price is included.
 */
fun FirebaseAnalytics.logOpenInSamsungThemeStore(item: ThemeDetails) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    logEvent(ThemeEvent.openInSamsungStore(), bundle)
}

fun FirebaseAnalytics.logAddFreeTheme(item: ThemeDetails) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    logEvent(ThemeEvent.addFreeTheme(), bundle)
}

fun FirebaseAnalytics.logInAppPurchaseTheme(item: ThemeDetails) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    logEvent(ThemeEvent.inAppPurchase(), bundle)
}

fun FirebaseAnalytics.logDownloadTheme(item: ThemeDetails) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    logEvent(ThemeEvent.downloadTheme(), bundle)
}

fun FirebaseAnalytics.logApplyTheme(item: ThemeDetails) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    logEvent(ThemeEvent.applyTheme(), bundle)
}

/**
 * The rating is added as an Int under the AnalyticsParams.rating() key and is passed through with
 * no range check.
 */
fun FirebaseAnalytics.logGiveRating(item: ThemeDetails, rating: Int) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.theme())
    bundle.putInt(AnalyticsParams.rating(), rating)
    logEvent(AnalyticsEvents.giveRating(), bundle)
}

/**
 * The payload matches logGiveRating's without the rating, so the two events can be paired by item
 * id.
 */
fun FirebaseAnalytics.logCancelGivingRating(item: ThemeDetails) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.theme())
    logEvent(AnalyticsEvents.cancelGivingRating(), bundle)
}

/**
 * Only the onboarding step number is sent, stored as an Int under the key from
 * OnboardingEvent.stepKey().
 */
fun FirebaseAnalytics.logOnboardingOnBackPressed(step: Int) {
    val bundle = Bundle()
    bundle.putInt(OnboardingEvent.stepKey(), step)
    logEvent(OnboardingEvent.backPressed(), bundle)
}

/**
 * Records which screenshot was opened fullscreen, keyed by ScreenshotParams.getKey().
 */
fun FirebaseAnalytics.logDetailsScreenScreenshotFullscreenClick(screenshotName: String) {
    val bundle = Bundle()
    bundle.putString(ScreenshotParams.getKey(), screenshotName)
    logEvent(ThemeEvent.screenshotFullscreen(), bundle)
}

/**
 * Picks one of two event names from the new state and sends no parameters: true logs the expanded
 * event and false the collapsed one.
 */
fun FirebaseAnalytics.logDetailsScreenDescriptionExpanded(expanded: Boolean) {
    if (expanded) {
        logEvent(ThemeEvent.descriptionExpanded(), null)
    } else {
        logEvent(ThemeEvent.descriptionCollapsed(), null)
    }
}

/**
 * The flag is sent as the text "true" or "false" under VALUE, not as a boolean or a number.
 */
fun FirebaseAnalytics.logDownloadViaMeteredPrefChange(enabled: Boolean) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.VALUE, enabled.toString())
    logEvent(ThemeEvent.downloadViaMetered(), bundle)
}

/**
 * Logs the cache-clear action with no parameters.
 */
fun FirebaseAnalytics.logClearThemesCache() {
    logEvent(ThemeEvent.clearCache(), null)
}

/**
 * ITEM_NAME takes the banner's title field here, and the banner content type marks the tap within
 * VIEW_ITEM.
 */
fun FirebaseAnalytics.logBannerToActionClick(item: BannerToAction) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.title)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.banner())
    logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
}

/**
 * Category taps share VIEW_ITEM and are marked by the category content type.
 */
fun FirebaseAnalytics.logCategoryClick(categoryItem: LocalCategory) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, categoryItem.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, categoryItem.name)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.category())
    logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
}

/**
 * Loading more themes is recorded as a screen view through AnalyticsLogger, passing this instance,
 * the screen name and the theme content type, and not as a custom event.
 */
fun FirebaseAnalytics.logLoadMoreThemes(screenName: String) {
    AnalyticsLogger.logScreenView(this, screenName, ContentType.theme())
}

/**
 * Partner taps share VIEW_ITEM and are marked by the partner content type.
 */
fun FirebaseAnalytics.logPartnerClick(partnerItem: PartnerStruct) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, partnerItem.id.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, partnerItem.name)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.partner())
    logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
}
