/*
 * Terms and conditions screen: renders terms_and_conditions_txt as HTML, titled by
 * Terms_and_conditions.
 */
package de.mellavo.theme_store.settings_screen.therms_and_conditions_screen

import de.mellavo.theme_store.R
import de.mellavo.theme_store.settings_screen.TextActivity

class ThermsAndConditionsActivity : TextActivity(R.string.Terms_and_conditions, R.string.terms_and_conditions_txt)
