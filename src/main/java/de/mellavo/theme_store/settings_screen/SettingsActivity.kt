/*
 * Shows the settings screen by putting one SettingsFragment, made with the activity, in place of
 * the window content on each create; the Up button acts as Back unless this activity is its task's
 * root.
 */
package de.mellavo.theme_store.settings_screen

import dagger.android.DaggerAppCompatPreferenceActivity

class SettingsActivity : DaggerAppCompatPreferenceActivity() {
    private val fragment: SettingsFragment = SettingsFragment.Companion.create()

    override final fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        getFragmentManager().beginTransaction()
            .replace(android.R.id.content, fragment)
            .commit()
    }

    override final fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        // Only when another activity lies below this one in the task is Up turned into a back
        // press.
        if (isTaskRoot()) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    override final fun isValidFragment(fragmentName: String): Boolean {
        // Only SettingsFragment may be loaded by name into this activity.
        return SettingsFragment::class.java.getName() == fragmentName
    }
}
