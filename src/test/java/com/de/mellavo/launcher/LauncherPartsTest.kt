/*
 * Robolectric tests that drive launcher pieces through their public calls and check what they
 * draw, store, post or send. RecordingIndicator records each drawn marker's fill alpha, the last
 * marker's right edge and every tint set, so tests can assert on drawing without reading pixels.
 * WallpaperDrawableShadow gives the wallpaper manager a drawable, which the tint test needs.
 * preferences is a getter that reads the application's general preferences on each use.
 */
package com.de.mellavo.launcher

import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.android.launcher3.BubbleTextView
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.folder.Folder
import com.android.launcher3.folder.FolderIcon
import com.de.mellavo.launcher.theming.ArchiveThemeHelper
import com.de.mellavo.launcher.theming.LabelStyler
import com.de.mellavo.launcher.widget.PageIndicatorTintController
import com.de.mellavo.launcher.widget.PageIndicatorView
import com.google.firebase.messaging.RemoteMessage
import de.mellavo.theme_store.StandInServers
import de.mellavo.theme_store.store.StoreActivity
import de.mellavo.theme_store.visibleTexts
import de.mellavo.theme_store.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWallpaperManager
import java.io.File

/** Robolectric's wallpaper manager keeps a set bitmap but gives no drawable of it; the device does. */
@Implements(WallpaperManager::class)
class WallpaperDrawableShadow : ShadowWallpaperManager() {
    /**
     * Returns the system wallpaper bitmap set through setBitmap as a BitmapDrawable, or null while
     * none is set.
     */
    @Implementation
    fun getDrawable(): Drawable? = getBitmap(WallpaperManager.FLAG_SYSTEM)?.let { BitmapDrawable(null, it) }
}

@RunWith(RobolectricTestRunner::class)
class LauncherPartsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val preferences get() = LauncherApplication.getInstance().generalPreferences

    /** A page indicator that shows which markers it draws (by fill alpha: 255 the feed and the active one, 128 the
     *  others), where its last marker ends, and its tints. */
    private class RecordingIndicator(context: Context, attrs: android.util.AttributeSet?) : PageIndicatorView(context, attrs) {
        /**
         * Cleared at the start of each markers() call, so it holds one draw pass in drawing order.
         */
        val drawn = mutableListOf<Int>()
        /**
         * Every tint ever set, never cleared, so tests read the first or the last.
         */
        val tints = mutableListOf<Int>()
        var lastRight = 0
        override fun drawMarker(canvas: Canvas, marker: Drawable, left: Int) {
            super.drawMarker(canvas, marker, left)
            // The alpha of the marker's fill colour; the cast fails for any drawable other than a
            // GradientDrawable.
            drawn += Color.alpha((marker as GradientDrawable).color!!.defaultColor)
            lastRight = marker.bounds.right
        }
        override fun setTintColor(tintColor: Int) { tints += tintColor; super.setTintColor(tintColor) }
        /**
         * Draws the view once onto a new 100 by 20 bitmap and returns a copy of that pass's
         * alphas.
         */
        fun markers(): List<Int> { drawn.clear(); draw(Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888))); return drawn.toList() }
    }

    @Test
    fun pageIndicatorDrawsFeedHomeAndPagesFromItsAttributesAndKeepsThemInItsState() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pageIndicator6MarkersCount, "4")
            .addAttribute(R.attr.pageIndicator8ActiveMarker, "9").build()
        // measure(0, 0) passes unspecified specs, so the view takes its preferred width; the id
        // lets saveHierarchyState below keep its state under key 5.
        val indicator = RecordingIndicator(context, attrs).apply { id = 5; measure(0, 0); layout(0, 0, measuredWidth, measuredHeight) }
        assertEquals(listOf(255, 128, 128, 255), indicator.markers()) // feed, home, page, last page active (9 is clamped)
        // The expected width comes to 66 pixels, and the last marker's right edge must end exactly
        // there, so measuring and drawing agree.
        assertEquals(6 + 12 + 8 + 2 * (8 + 12), indicator.measuredWidth)
        assertEquals(indicator.measuredWidth, indicator.lastRight)

        indicator.setMarkersCount(4)
        indicator.setActiveMarker(0)
        // Five markers for a count of 4: the feed's marker plus four, the first of those four
        // active.
        assertEquals(listOf(255, 255, 128, 128, 128), indicator.markers())
        assertEquals(4, indicator.markersCount)

        val state = SparseArray<android.os.Parcelable>()
        indicator.saveHierarchyState(state)
        // Restoring finds the state by view id, so the new indicator needs the same id 5.
        val restored = RecordingIndicator(context, null).apply { id = 5; restoreHierarchyState(state) }
        assertEquals(listOf(255, 255, 128, 128, 128), restored.markers())
        assertEquals(listOf(255, 255), RecordingIndicator(context, null).markers()) // at least feed and home
    }

    @Test
    @Config(shadows = [WallpaperDrawableShadow::class])
    fun tintFollowsTheWallpaperOrElseTheLabelColour() {
        preferences.setAppLabelTextColor(Color.YELLOW)
        val plain = RecordingIndicator(context, null)
        PageIndicatorTintController(plain).attach()
        // The tint arrives asynchronously, so the test polls until the first one is recorded.
        waitFor("the label colour tint", { plain.tints }) { plain.tints.isNotEmpty() }
        assertEquals(listOf(Color.YELLOW), plain.tints)

        // A red wallpaper, which the controller reads as a drawable through
        // WallpaperDrawableShadow.
        WallpaperManager.getInstance(context).setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val tinted = RecordingIndicator(context, null)
        val controller = PageIndicatorTintController(tinted).apply { attach() }
        waitFor("the wallpaper tint", { tinted.tints }) { tinted.tints.isNotEmpty() }
        // With a wallpaper set, its colour wins over the yellow label colour.
        assertEquals(listOf(Color.RED), tinted.tints)
        controller.detach()

        // Registered as a listener directly after detach, so the colour change below reaches it
        // without attach.
        preferences.addListener(controller)
        // Checked with no wait, so the listener retints at once; Int.MIN_VALUE as the label colour
        // gives a white tint.
        preferences.setAppLabelTextColor(Int.MIN_VALUE)
        assertEquals(Color.WHITE, tinted.tints.last())
    }

    @Test
    fun labelStylerColoursLabelsOutsideFoldersAndSetsTheTypeface() {
        preferences.setAppLabelTextColor(Color.GREEN)
        val workspace = FrameLayout(context)
        val cell = LinearLayout(context).also { workspace.addView(it) }
        val onWorkspace = BubbleTextView(context, null).also { cell.addView(it) }
        // A label inside a Folder, under a page, must keep its own colour through every call
        // below.
        val folder = Folder(context, null).also { workspace.addView(it) }
        val page = LinearLayout(context).also { folder.addView(it) }
        val inFolder = BubbleTextView(context, null).also { page.addView(it) }
        val folderIcon = FolderIcon(context, null)

        LabelStyler.applyLabelColorOutsideFolder(onWorkspace, cell)
        LabelStyler.applyLabelColorOutsideFolder(inFolder, page)
        LabelStyler.applyFolderLabelColor(folderIcon)
        assertEquals(Color.GREEN, onWorkspace.currentTextColor)
        assertTrue(inFolder.currentTextColor != Color.GREEN)
        assertEquals(Color.GREEN, folderIcon.currentTextColor)

        LabelStyler.setLabelColorRecursive(workspace, Color.BLUE)
        assertEquals(Color.BLUE, onWorkspace.currentTextColor)
        assertTrue(inFolder.currentTextColor != Color.BLUE)

        // applyLabelTypeface takes the typeface from the shared labelTypeface property, not from
        // an argument.
        LabelStyler.labelTypeface = android.graphics.Typeface.MONOSPACE
        LabelStyler.applyLabelTypeface(onWorkspace)
        assertEquals(android.graphics.Typeface.MONOSPACE, onWorkspace.typeface)
    }

    @Test
    fun archiveThemeIsEnabledAndDisabled() {
        ArchiveThemeHelper.enableArchiveTheme(7)
        assertEquals(7L, preferences.themeId)
        assertEquals("Archive Theme", Utilities.getPrefs(context).getString("pref_icon_pack", null))
        assertTrue(ArchiveThemeHelper.isArchiveThemeEnabled())

        ArchiveThemeHelper.disableArchiveTheme()
        assertEquals(-1L, preferences.themeId)
        assertFalse(ArchiveThemeHelper.isArchiveThemeEnabled())
    }

    @Test
    fun pushNotificationsOpenTheStoreOnThePromotionsChannel() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        fun receive(image: Uri?) {
            // Each message is handled on a separate thread, and receive waits for that thread to
            // end, so the notification is posted before the assertions run.
            val worker = Thread { service.onMessageReceived(RemoteMessage("sender", mapOf("k" to "v"), RemoteMessage.Notification("Sale", "All themes -50%", image))) }
            worker.start()
            waitFor("the message handled") { !worker.isAlive }
        }

        receive(null)
        val text = notifications.allNotifications.single()
        assertEquals("promotions", text.channelId)
        assertEquals("Sale", text.extras.getString("android.title"))
        assertEquals(StoreActivity::class.java.name, shadowOf(text.contentIntent).savedIntent.component!!.className)
        assertNull(text.extras.get("android.picture"))

        val png = File.createTempFile("promo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        receive(Uri.fromFile(png))
        // single() still holds after another message, so each message replaces the earlier
        // notification instead of adding one.
        assertNotNull(notifications.allNotifications.single().extras.get("android.picture"))
        // A URI to a file that doesn't exist still posts the notification, only without a picture.
        receive(Uri.fromFile(File(png.parent, "missing.png")))
        assertNull(notifications.allNotifications.single().extras.get("android.picture"))

        service.onNewToken("token-123")
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").any { it.msg.contains("token-123") })
    }

    @Test
    fun installReferrerIsStoredAndSentWithTheStoresNextRequest() {
        // Limited to this app's package, so only its own receiver gets the broadcast.
        val referrer = Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.packageName)
        context.sendBroadcast(Intent(referrer).putExtra("referrer", "utm_source=newsletter"))
        // Broadcasts go through the main looper; idling it runs the receiver before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("utm_source=newsletter", preferences.referrer)

        val servers = StandInServers()
        // Onboarding is off, so the store activity opens on its start screen.
        preferences.setShowOnboarding(false)
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        waitFor("the start screen", { visibleTexts(store.window.decorView) }) { servers.themeStore.lastReferrer != null }
        assertEquals("utm_source=newsletter", servers.themeStore.lastReferrer)
        servers.stop()

        // A referrer broadcast with no referrer extra stores the organic default, replacing the
        // earlier value.
        context.sendBroadcast(Intent(referrer).putExtras(Bundle()))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("utm_source=google-play&utm_medium=organic", preferences.referrer)
    }
}
