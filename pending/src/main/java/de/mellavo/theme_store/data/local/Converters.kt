package de.mellavo.theme_store.data.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.mellavo.theme_store.data.models.StoreItem
import de.mellavo.theme_store.data.models.StoreItemToTypeMapping
import de.mellavo.theme_store.data.models.ThemeState

class Converters {
    private val gson: Gson = GsonBuilder().create()

    fun fromType(value: StoreItem.Type): String = value.name

    fun toType(value: String): StoreItem.Type = StoreItem.Type.valueOf(value)

    fun fromStatus(value: ThemeState.Status): String = value.name

    fun toStatus(value: String): ThemeState.Status = ThemeState.Status.valueOf(value)

    fun fromDownloadedViaType(value: StoreItemToTypeMapping.DownloadedViaType): String = value.name
}
