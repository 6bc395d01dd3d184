package daldavex.milan.utils

import android.content.Context

object AppVersion {
    /** The app's version name, as the manifest gives it. */
    @JvmStatic
    fun get(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
