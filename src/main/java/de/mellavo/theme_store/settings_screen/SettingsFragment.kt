/*
 * Shows the settings screen from an XML preference resource kept in a named shared-preferences
 * file, and handles taps and value changes on five preferences. Each preference is looked up by
 * key on first use and then cached. onCreate must load the resource before onActivityCreated
 * registers the listeners and fills the version summary. Taps log analytics and pass cache
 * clearing to the interactor, or open the legal screens.
 */
package de.mellavo.theme_store.settings_screen

import android.content.Intent
import android.preference.Preference
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.DaggerAppCompatPreferenceActivity
import dagger.android.DaggerPreferenceFragment
import de.mellavo.theme_store.R
import de.mellavo.theme_store.logClearThemesCache
import de.mellavo.theme_store.logDownloadViaMeteredPrefChange
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity
import daldavex.milan.utils.AppVersion

class SettingsFragment
    : DaggerPreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    // Must be assigned before the clear-cache preference is tapped, or reading it throws
    // UninitializedPropertyAccessException.
    lateinit var interactor: SettingsInteractor
    lateinit var firebaseAnalytics: FirebaseAnalytics
    // The lookup runs on first access and its result is cached, so the first access must come
    // after addPreferencesFromResource.
    private val downloadViaMeteredConnectionPrefLazy: Lazy<Preference> = lazy {
        findPreference("pref_theme_download_via_metered")
    }
    private val thermsAndConditionsPrefLazy: Lazy<Preference> = lazy {
        findPreference("pref_therms_and_conditions")
    }
    private val clearThemesCachePrefLazy: Lazy<Preference> = lazy {
        findPreference("pref_clear_themes_cache")
    }

    private val dataPrivacyPrefLazy: Lazy<Preference> = lazy {
        findPreference("pref_data_privacy")
    }
    private val versionPrefLazy: Lazy<Preference> = lazy {
        findPreference("pref_version")
    }

    override final fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the resource is loaded, so the preferences inflated from it read and write
        // this file.
        preferenceManager.setSharedPreferencesName("de.mellavo.common.cloud_backed_preferences")
        addPreferencesFromResource(R.xml.settings)
    }

    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupActionBar()
        getDataPrivacyPref().setOnPreferenceClickListener(this)
        getClearThemesCachePref().setOnPreferenceClickListener(this)
        getThermsAndConditionsPref().setOnPreferenceClickListener(this)
        getVersionPref().setOnPreferenceClickListener(this)
        getDownloadViaMeteredConnectionPref().onPreferenceChangeListener = this
        // Version summary reads "<app name> v<version name>"
        val appName = getString(R.string.app_name)
        val versionName = AppVersion.get(activity)
        // The capacity is both lengths plus 2 for " v". For example, "Store" (5) and "1.2" (3)
        // give a capacity of 10 for "Store v1.2".
        getVersionPref().summary =
            StringBuilder((appName.length + versionName.length) + 2)
                .append(appName).append(" v").append(versionName).toString()
    }

    // Compares against the cached preferences, so the same objects are matched each time. Tapping
    // the version entry does nothing, yet it still returns true like every other tap.
    override final fun onPreferenceClick(preference: Preference?): Boolean {
        when {
            preference == getClearThemesCachePref() -> {
                firebaseAnalytics.logClearThemesCache()
                interactor.clearThemesCache(view)
            }
            preference == getThermsAndConditionsPref() -> {
                startActivity(Intent(activity, ThermsAndConditionsActivity::class.java))
            }
            preference == getDataPrivacyPref() -> startActivity(
                Intent(
                    activity,
                    DataPrivacyActivity::class.java
                )
            )
            preference == getVersionPref() -> {

            }
        }
        return true
    }

    override final fun onPreferenceChange(
        preference: Preference?,
        newValue: Any?
    ): Boolean {
        when {
            // newValue is cast to Boolean; any other type throws ClassCastException.
            preference == getDownloadViaMeteredConnectionPref() -> firebaseAnalytics.logDownloadViaMeteredPrefChange(newValue as Boolean
            )
        }
        // Returning true lets the preference store the new value.
        return true
    }

    private fun setupActionBar() {
        (activity as DaggerAppCompatPreferenceActivity).apply {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(true)
        }
    }

    private fun getDownloadViaMeteredConnectionPref(): Preference {
        return downloadViaMeteredConnectionPrefLazy.value
    }

    private fun getThermsAndConditionsPref(): Preference {
        return thermsAndConditionsPrefLazy.value
    }

    private fun getClearThemesCachePref(): Preference {
        return clearThemesCachePrefLazy.value
    }

    private fun getDataPrivacyPref(): Preference {
        return dataPrivacyPrefLazy.value
    }

    private fun getVersionPref(): Preference {
        return versionPrefLazy.value
    }

    companion object {
        /**
         * Builds the fragment with no arguments.
         */
        fun create(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
