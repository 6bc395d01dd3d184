package daldavex.milan.utils

import android.content.Context
import android.os.Build

object SystemChecks {
    /** Whether the system version can render another app's icon for the icon checks. */
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    /** Whether the device runs the phone launcher (not a TV). */
    @JvmStatic
    fun isSupported(context: Context): Boolean = !isTv(context)
}
