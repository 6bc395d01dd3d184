/*
 * Holds the mutable state of the theme details screen: the theme's details and state, similar
 * themes, and the install progress flags; every field defaults to null, empty, false or zero.
 */
package de.mellavo.theme_store.details

import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.ThemeState

data class DetailsModel(
    var themeDetails: ThemeDetails? = null,
    var similarThemes: List<LocalStoreItem> = emptyList(),
    var themeState: ThemeState? = null,
    var installProgressBarVisible: Boolean = false,
    var installProgress: Int = 0,
    var showIndefiniteProgress: Boolean = false
)
