package daldavex.milan.utils

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

fun isTvSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun isTv(context: Context): Boolean =
    (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

fun supportsTransparentStatusBar(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun supportsTranslucentStatusBar(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

/** Lets the content draw behind a transparent status bar; [darkIcons] also asks for dark status bar icons. */
fun setStatusBarTransparent(activity: Activity, darkIcons: Boolean) {
    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    activity.window.statusBarColor = Color.TRANSPARENT
    setLightStatusBar(activity, darkIcons)
}

fun setStatusBarTranslucent(activity: Activity, darkIcons: Boolean) {
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    setLightStatusBar(activity, darkIcons)
}

/** Dark status bar icons on a light status bar, or light ones. */
fun setLightStatusBar(activity: Activity, light: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    val decorView = activity.window.decorView
    decorView.systemUiVisibility = if (light) decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    else decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

/** Pads [view] by the status bar's height, once, so that it stays clear of a transparent status bar. */
fun applyStatusBarPadding(activity: Activity, view: View) {
    if (view.getTag(view.id) == true) return
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    view.setTag(view.id, true)
}
