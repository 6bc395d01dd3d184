/*
 * Turns any Drawable into a Bitmap, either reusing a BitmapDrawable's own bitmap or drawing the
 * drawable onto a new ARGB_8888 one.
 */
package daldavex.milan.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object BitmapUtils {
    /** The drawable's bitmap, or the drawable drawn on a new one. */
    @JvmStatic
    fun fromDrawable(drawable: Drawable): Bitmap {
        // Returns the drawable's bitmap itself rather than a copy.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Drawables with no intrinsic size report -1, so each side is raised to at least 1. A
        // colour drawable thus becomes a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(drawable.intrinsicWidth, 1), maxOf(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
