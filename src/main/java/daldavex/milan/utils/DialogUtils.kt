package daldavex.milan.utils

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog

/**
 * Title and message are both empty, so the dialog shows only the spinner.
 */
object DialogUtils {
    /** Shows a spinner that the user can't dismiss. */
    fun showLoadingDialog(activity: Activity): Dialog = ProgressDialog.show(activity, "", "", true, false)
}
