/*
 * Shows long-duration snackbars anchored on a view, with either a text or a string-resource
 * message, optionally with one action button.
 */
package de.mellavo.theme_store

import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.view.View

object SnackbarHelper {
    /**
     * Snackbar.make looks up a suitable parent from view, so view only needs to be inside the
     * screen's layout.
     */
    fun show(view: View, message: String) = Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()

    fun showSnackbar(view: View, @StringRes message: Int) = Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()

    fun showWithAction(view: View, @StringRes message: Int, @StringRes action: Int, listener: View.OnClickListener) =
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(action, listener).show()
}
