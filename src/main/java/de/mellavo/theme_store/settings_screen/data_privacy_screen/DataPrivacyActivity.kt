/*
 * Data privacy screen, showing the data_privacy_txt string as HTML under its title.
 */
package de.mellavo.theme_store.settings_screen.data_privacy_screen

import de.mellavo.theme_store.R
import de.mellavo.theme_store.settings_screen.TextActivity

class DataPrivacyActivity : TextActivity(R.string.Data_privacy, R.string.data_privacy_txt)
