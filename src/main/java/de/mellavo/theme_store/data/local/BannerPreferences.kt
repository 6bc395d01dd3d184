package de.mellavo.theme_store.data.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem

/**
 * This saves the first and second banner as JSON
 */
class BannerPreferences(context: Context, private val gson: Gson) {

    private val prefs: SharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = prefs.edit()

    /// get second banner
    fun getSecondBanner(): BannerToStoreItem? =
            if (prefs.contains(secondBannerKey)) gson.fromJson(prefs.getString(secondBannerKey, null), BannerToStoreItem::class.java) else null

    /// set the second banner data, null removes it
    fun saveSecondBanner(item: BannerToStoreItem?) {
        if (item == null) {
            editor.remove(secondBannerKey).apply()
        } else {
            editor.putString(secondBannerKey, gson.toJson(item)).apply()
        }
    }

    /// get first banner data
    fun getFirstBanner(): BannerToAction? =
            if (prefs.contains(firstBannerKey)) gson.fromJson(prefs.getString(firstBannerKey, null), BannerToAction::class.java) else null

    /// set first banner data, null removes it
    fun saveFirstBanner(action: BannerToAction?) {
        if (action == null) {
            editor.remove(firstBannerKey).apply()
        } else {
            editor.putString(firstBannerKey, gson.toJson(action)).apply()
        }
    }

    companion object {
        /// second banner key
        private val secondBannerKey = "PREF_KEY_SECOND_BANNER"
        /// first banner key
        private val firstBannerKey = "PREF_KEY_FIRST_BANNER"
        /// the preferences name
        private val preferencesName = "de.mellavo.theme_store.data.store_preferences"
    }
}
