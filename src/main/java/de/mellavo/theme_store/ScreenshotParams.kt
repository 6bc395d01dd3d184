/*
 * Exposes the bundle key under which the name of a screenshot opened fullscreen is logged.
 */
package de.mellavo.theme_store

@Suppress("MemberVisibilityCanBePrivate", "unused", "unused")
object ScreenshotParams {
    private val screenshotNameKey = "screenshot_name"

    fun getKey(): String {
        return screenshotNameKey
    }
}
