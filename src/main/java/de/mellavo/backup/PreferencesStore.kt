/*
 * Wraps a private SharedPreferences file of backed-up settings. Reads fall back to defaults when a
 * key is unset. The sort setter writes through one shared editor and then tells BackupManager that
 * data changed, and the user id is created on first request and persisted.
 */
package de.mellavo.backup

import android.app.backup.BackupManager
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import de.mellavo.sorting.SortAllAppsListBy
import java.util.UUID

class PreferencesStore(context: Context,
                       private val backupManager: BackupManager,
                       @Suppress("unused") private val gson: Gson) {

    private val preferences: SharedPreferences = context.getSharedPreferences(

            PREFERENCES_NAME,
            Context.MODE_PRIVATE
    )
    private val editor: SharedPreferences.Editor = preferences.edit()

    val isThemeDownloadViaMetered: Boolean
        get() = preferences.getBoolean(PREF_THEME_DOWNLOAD_VIA_METERED, true)

    /**
     * An unset key reads as INSTALLATION_DATE's stored value, which fromValue then turns back into
     * the enum.
     */
    var sortAllAppsBy: SortAllAppsListBy
        get() {
            return SortAllAppsListBy.fromValue(
                    preferences.getString(
                            PREF_SORT_ALL_APPS_BY,
                            SortAllAppsListBy.INSTALLATION_DATE.value
                    )
            )
        }
        set(value) {
            editor.putString(PREF_SORT_ALL_APPS_BY, value.value).apply()
            backupManager.dataChanged()
        }

    fun getUserId(): String {
        var userId = preferences.getString(PREF_USER_ID, null)
        // On the first call nothing is stored, so a random UUID is generated and saved. apply
        // updates the in-memory preferences at once, so later calls return the same id even before
        // the disk write finishes.
        if (userId == null) {
            userId = UUID.randomUUID().toString()
            editor.putString(PREF_USER_ID, userId).apply()
        }
        return userId
    }

    companion object {
        private const val PREFERENCES_NAME = "de.mellavo.common.cloud_backed_preferences"

        private const val PREF_THEME_DOWNLOAD_VIA_METERED = "pref_theme_download_via_metered"
        private const val PREF_SORT_ALL_APPS_BY = "pref_sort_all_apps_by"
        private const val PREF_USER_ID = "pref_user_id"
    }
}
