/*
 * Pairs a theme ID with the exception raised while setting that theme.
 */
package de.mellavo.theme_store.details

internal data class SetThemeErrorEvent(
    val themeId: Long,
    val exception: Exception
)
