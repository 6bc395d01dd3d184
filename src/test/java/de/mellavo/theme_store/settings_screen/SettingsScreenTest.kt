/*
 * Tests the settings screen, opened from the store's drawer as a user would. Each test goes
 * through openSettings and then taps preferences by key through the click extension, which acts on
 * the PreferenceFragment's list. Results are read back from shared preferences, the analytics log,
 * the themes folder and the Room database.
 */
package de.mellavo.theme_store.settings_screen

import com.de.mellavo.launcher.LauncherApplication
import android.arch.persistence.room.Room
import android.content.Context
import android.preference.PreferenceFragment
import android.support.design.widget.NavigationView
import de.mellavo.theme_store.R
import de.mellavo.theme_store.StandInServers
import de.mellavo.theme_store.ThemeStorage
import de.mellavo.theme_store.data.local.AppDatabase
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity
import de.mellavo.theme_store.store.StoreActivity
import de.mellavo.theme_store.visibleTexts
import de.mellavo.theme_store.waitFor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * A new instance per test; stopped after each test.
     */
    private val servers = StandInServers()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = servers.stop()

    /** Opens the settings from the store's drawer. */
    private fun openSettings(): SettingsActivity {
        // Must run before the store is built, or the onboarding slides show instead of the start
        // screen the next wait expects.
        LauncherApplication.getInstance().generalPreferences.setShowOnboarding(false)
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        waitFor("the start screen") { visibleTexts(store.window.decorView).contains("Popular") }
        // The drawer's settings action starts SettingsActivity; its intent is then taken from the
        // store's list of started activities.
        store.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.settings, 0)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
        waitFor("the settings") { visibleTexts(settings.window.decorView).contains("Version") }
        return settings
    }

    private fun SettingsActivity.click(key: String) {
        val screen = (fragmentManager.findFragmentById(android.R.id.content) as PreferenceFragment).preferenceScreen
        // Picks the index of the top-level preference with this key and sends it as an item click;
        // first throws if no such key exists.
        screen.onItemClick(null, null, (0 until screen.preferenceCount).first { screen.getPreference(it).key == key }, 0)
    }

    @Test
    fun settingsShowTheVersionStoreTheMeteredToggleAndGoBackUp() {
        val settings = openSettings()
        assertTrue(visibleTexts(settings.window.decorView).contains("Mellavo Launcher v1.0"))
        // Clearing the log first means the analytics check below only sees entries from this
        // click.
        ShadowLog.clear()
        // The toggle starts on, so one click stores false.
        settings.click("pref_theme_download_via_metered")
        assertFalse(app.getSharedPreferences("de.mellavo.common.cloud_backed_preferences", Context.MODE_PRIVATE)
            .getBoolean("pref_theme_download_via_metered", true))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("download_via_metered") && it.msg.contains("value=false") })

        // Up is pressed with the screen not marked as the task root; it must then finish.
        shadowOf(settings).setIsTaskRoot(false)
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun clearingTheThemesCacheDeletesDownloadsAndSaysSo() {
        val settings = openSettings()
        // Opens a second Room instance on the app's database file, so the test sees and changes
        // the same rows.
        val database = Room.databaseBuilder(app, AppDatabase::class.java, "theme_store.db").build()
        val themeDir = File(ThemeStorage.getThemesDir(app), "2").apply { mkdirs() }
        // Room refuses queries on the main thread by default, so the update runs on the io
        // scheduler and the test blocks until it is done.
        Single.fromCallable { database.themeStateDao().updateStatus(2, ThemeState.Status.DOWNLOADED) }.subscribeOn(Schedulers.io()).blockingGet()
        settings.click("pref_clear_themes_cache")
        waitFor("the success message") { visibleTexts(settings.window.decorView).contains("The themes cache was cleared.") }
        assertFalse(themeDir.exists())
        val state = Single.fromCallable { database.themeStateDao().getByIds(listOf(2L)) }.subscribeOn(Schedulers.io()).blockingGet()
        // single() also fails if the query returned no row or more than one.
        assertEquals(ThemeState.Status.NOT_DOWNLOADED, state.single().status)
    }

    @Test
    fun termsAndPrivacyOpenTheirTexts() {
        val settings = openSettings()
        settings.click("pref_therms_and_conditions")
        val terms = Robolectric.buildActivity(ThermsAndConditionsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertTrue(visibleTexts(terms.window.decorView).containsAll(listOf("Terms and Conditions",
            "Terms and Conditions\nThemes are licensed for use on your own devices.")))
        settings.click("pref_data_privacy")
        val privacy = Robolectric.buildActivity(DataPrivacyActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertTrue(visibleTexts(privacy.window.decorView).contains("Privacy Policy"))
    }
}
