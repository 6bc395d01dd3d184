/*
 * Builds the settings screen's interactor from its fragment and repository, and a
 * FirebaseAnalytics instance from the fragment's context.
 */
package de.mellavo.theme_store.settings_screen

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import de.mellavo.theme_store.data.ThemeRepository

class SettingsModule {
    fun createInteractor(
        fragment: SettingsFragment,
        themeRepository: ThemeRepository
    ): SettingsInteractor {
        return SettingsInteractor(fragment, themeRepository)
    }

    fun createFirebaseAnalytics(fragment: SettingsFragment): FirebaseAnalytics {
        // On SDK 23 and above the fragment's own context is used, and below that its activity; a
        // detached fragment yields null, which throws below.
        val context: Context? =
            if (Build.VERSION.SDK_INT >= 23) fragment.context else fragment.activity
        if (context == null) throw NullPointerException("Context can't be null!")
        return FirebaseAnalytics.getInstance(context)
    }
}
