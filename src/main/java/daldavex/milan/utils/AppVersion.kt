package daldavex.milan.utils

import android.content.Context
import android.view.View

object AppVersion {
    /** The app's version name, as the manifest gives it. */
    @JvmStatic
    fun get(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** [dp] in pixels of the display that shows [view]. */
    @JvmStatic
    fun dpToPx(view: View, dp: Float): Float = dp * view.resources.displayMetrics.density
}
