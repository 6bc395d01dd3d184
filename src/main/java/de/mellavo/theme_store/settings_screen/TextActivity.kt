/*
 * Base for the settings text screens: a subclass passes a title and an HTML string resource, which
 * onCreate sets as the bar title and as text with tappable links.
 */
package de.mellavo.theme_store.settings_screen

import android.os.Bundle
import android.support.annotation.StringRes
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import dagger.android.support.DaggerAppCompatActivity
import de.mellavo.theme_store.R

/** A screen that shows one text (HTML) under a title, with an up arrow back. */
abstract class TextActivity(@StringRes private val titleRes: Int, @StringRes private val textRes: Int) : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        setTitle(titleRes)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val textView = findViewById<TextView>(R.id.textView)
        textView.text = Html.fromHtml(getString(textRes), Html.FROM_HTML_MODE_LEGACY)
        // Without this movement method, links in the spanned text render but ignore taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up finishes the activity rather than navigating to a parent.
        finish()
        return true
    }
}
