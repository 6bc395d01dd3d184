/*
 * Checks whether Build.MANUFACTURER matches "samsung" in any letter case, and whether the package
 * in SAMSUNG_THEMES_PACKAGE is installed.
 */
package daldavex.milan.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DeviceUtils {
    private const val SAMSUNG_THEMES_PACKAGE = "com.samsung.android.themestore"

    fun isSamsungDevice(): Boolean = Build.MANUFACTURER.equals("samsung", ignoreCase = true)

    /** Whether the Samsung Themes app is installed. */
    fun isSamsungThemesAvailable(context: Context): Boolean = try {
        // getPackageInfo throws NameNotFoundException for an absent package, so reaching the next
        // line means the package is installed.
        context.packageManager.getPackageInfo(SAMSUNG_THEMES_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
