// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import daldavex.milan.utils.BitmapUtils;

public final class Utilities {
    /** The launcher's own preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE);
    }

    public static Bitmap createIconBitmap(Bitmap icon, Context context) {
        return icon;
    }

    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        return BitmapUtils.fromDrawable(icon);
    }
}
