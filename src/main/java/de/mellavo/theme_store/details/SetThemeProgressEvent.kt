/*
 * Carries an integer progress value for setting the theme with the given ID.
 */
package de.mellavo.theme_store.details

internal data class SetThemeProgressEvent(
    val themeId: Long,
    val progress: Int
)
