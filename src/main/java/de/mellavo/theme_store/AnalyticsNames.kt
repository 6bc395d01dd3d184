package de.mellavo.theme_store

/** Content types of the theme store's analytics events. */
object ContentType {
    fun theme() = "theme"
    fun banner() = "banner"
    fun category() = "category"
    fun partner() = "partner"
}

/** Event names of a theme's actions. */
object ThemeEvent {
    fun openInSamsungStore() = "open_in_samsung_theme_store"
    fun addFreeTheme() = "add_free_theme"
    fun inAppPurchase() = "in_app_purchase_theme"
    fun downloadTheme() = "download_theme"
    fun applyTheme() = "apply_theme"
    fun screenshotFullscreen() = "screenshot_fullscreen"
    fun descriptionExpanded() = "description_expanded"
    fun descriptionCollapsed() = "description_collapsed"
    fun downloadViaMetered() = "download_via_metered"
    fun clearCache() = "clear_themes_cache"
}

/** Event names of the onboarding slides. */
object OnboardingEvent {
    fun stepKey() = "onboarding_step"
    fun backPressed() = "onboarding_back_pressed"
}

/** The screenshots of the details screen, as analytics names them. */
object ScreenshotTypes {
    const val lockScreen = "lock_screen"
    const val homeScreen = "home_screen"
    const val iconPack = "icon_pack"
}
