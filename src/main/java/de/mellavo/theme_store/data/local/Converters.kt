/*
 * Converts the app's enums to their constant names for storage and parses those names back, so the
 * stored values are readable strings.
 */
package de.mellavo.theme_store.data.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.mellavo.theme_store.data.models.StoreItem
import de.mellavo.theme_store.data.models.StoreItemToTypeMapping
import de.mellavo.theme_store.data.models.ThemeState

class Converters {
    private val gson: Gson = GsonBuilder().create()

    fun typeToString(value: StoreItem.Type): String = value.name

    /**
     * Enum valueOf throws IllegalArgumentException for any string that is not an exact constant
     * name, so renaming a constant makes older stored values unreadable.
     */
    fun stringToType(value: String): StoreItem.Type = StoreItem.Type.valueOf(value)

    fun statusToString(value: ThemeState.Status): String = value.name

    fun stringToStatus(value: String): ThemeState.Status = ThemeState.Status.valueOf(value)

    fun fromDownloadedViaType(value: StoreItemToTypeMapping.DownloadedViaType): String = value.name
}
