/*
 * Drives the theme details screen end to end under Robolectric. Each test opens the store, taps a
 * theme and builds DetailsActivity from the intent the store started, then acts on the screen and
 * waits for the expected visible text. Server data and purchases come from a StandInServers
 * instance made for each test and stopped in tearDown. Sign-in is set directly on FirebaseAuth and
 * cleared after every test. Downloads never finish on their own: a test must click Download and
 * then call completeDownload, which fills in the request the screen enqueued.
 */
package de.mellavo.theme_store.details

import com.de.mellavo.launcher.LauncherApplication
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import at.blogc.android.views.ExpandableTextView
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import de.mellavo.theme_store.R
import de.mellavo.theme_store.StandInServers
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.store.StoreActivity
import de.mellavo.theme_store.visibleTexts
import de.mellavo.theme_store.waitFor
import de.mellavo.theme_store.clickOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.app.DownloadManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.launcher3.Launcher
import daldavex.milan.other.EventBus
import android.graphics.Color
import de.mellavo.theme_store.ThemeStorage
import java.io.File
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.widget.RatingBar
import de.mellavo.theme_store.details.fullscreen.FullscreenActivity
import de.mellavo.theme_store.details.rate.RateThemeDialog
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DetailsScreenTest {
    /**
     * JUnit makes a new test instance for every test, so each test gets fresh servers; tearDown
     * stops them.
     */
    private val servers = StandInServers()
    /**
     * Set by open() or directly by the sticker test; `screen` and click's default root read it, so
     * both throw UninitializedPropertyAccessException if used before a details screen exists.
     */
    private lateinit var activity: DetailsActivity
    /**
     * A getter rather than a stored value, so every read collects the texts visible at that
     * moment, which the waits below rely on.
     */
    private val screen get() = visibleTexts(activity.window.decorView)

    /**
     * Runs before every test, ahead of any store or details screen being built.
     */
    @Before
    fun onboardingDone() {
        // like a device's, the download manager already holds a download: the store's gets id 1, not Robolectric's first id 0
        (RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            .enqueue(DownloadManager.Request(Uri.parse("http://localhost/other-app.apk")))
        // With onboarding off, the store opens straight on its start screen, so open() can find
        // the theme's title there without the onboarding slides in the way.
        LauncherApplication.getInstance().generalPreferences.setShowOnboarding(false)
    }

    @After
    fun tearDown() {
        // Stops the servers even when a test failed, so the next test starts on new ones.
        servers.stop()
        // Signs out so a user set by one test is not still current when the next test opens the
        // store.
        FirebaseAuth.getInstance().signOut()
    }

    /** Opens the store, taps the theme, and opens the details screen that the store starts for it. */
    private fun open(theme: String): DetailsActivity {
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        // The theme's title only appears once the start screen has its data, so tapping it earlier
        // would find nothing to click.
        waitFor("the start screen") { visibleTexts(store.window.decorView).contains(theme) }
        click(theme, store.window.decorView)
        // The store starts the details for a result; its intent carries the extras the details
        // screen reads, such as the store item.
        val intent = shadowOf(store).nextStartedActivityForResult.intent
        shadowOf(store).nextStartedActivity // the same start, also in the list of plain starts
        // Building the details from the store's own intent gives the screen exactly the extras a
        // real tap would send.
        activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        // Waits for both the title and the similar-themes header, so the screen's layout is in
        // place before a test acts on it.
        waitFor("the details of $theme", { screen }) { screen.containsAll(listOf(theme, "Similar themes")) }
        return activity
    }

    /**
     * The default root is evaluated at each call, so it uses the current details screen; pass the
     * store's decor view to click before a details screen exists.
     */
    private fun click(text: String, root: View = activity.window.decorView) = clickOn(text, root)

    @Test
    fun detailsShowTheThemeItsRatingAndSimilarThemes() {
        open("Midnight Fjord")
        waitFor("the server's details", { screen }) { screen.contains("© Studio Nord") }
        assertTrue(screen.containsAll(listOf("310", "2", "4.0", "Buy", "€1.99", "Lock screen", "Home screen", "Icon pack")))
        assertEquals(4.0f, activity.findViewById<android.widget.RatingBar>(R.id.ratingGivenRatingBar).rating)
        // The similar-themes list fills asynchronously; three items come back for this theme.
        waitFor("the similar themes") { activity.findViewById<RecyclerView>(R.id.similarThemesRecyclerView).adapter!!.itemCount == 3 }

        // The arrow toggles the expandable description; isExpanded turns true once the expansion
        // has run.
        activity.findViewById<View>(R.id.arrowImageView).performClick()
        waitFor("the description to expand") { activity.findViewById<ExpandableTextView>(R.id.descriptionTextView).isExpanded }

        // More hands off to the store on the theme's category and closes the details, so the test
        // checks both the started intent and isFinishing.
        activity.findViewById<View>(R.id.moreButton).performClick()
        waitFor("the store on the category") { shadowOf(activity).peekNextStartedActivity() != null }
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("Popular", store.getParcelableExtra<LocalCategory>(StoreActivity.SHOW_ALL_CATEGORY_EXTRA)!!.name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addingAFreeThemeAsksToSignInFirstThenUnlocksItsDownload() {
        open("Nordlicht Galaxy")
        // Tapping Free while no one is signed in starts the sign-in flow for a result instead of
        // adding the theme.
        click("Free")
        waitFor("the sign-in screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The user is made current before the result is delivered, so whatever the screen does on
        // a successful result already finds a signed-in user.
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("user-3", "Kim"))
        // The extra mimics a FirebaseUI response with a provider; RESULT_OK is the success path.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(IdpResponse.EXTRA_PROVIDER, "google.com"))
        // Download appears only once the free theme has been added for the new user.
        waitFor("the download button", { screen }) { screen.contains("Download") }
    }

    /**
     * Registers the free purchases on the server before the user becomes current, so the details
     * load already sees them. With no theme ids the user owns nothing.
     */
    private fun signIn(user: String, vararg freeThemes: Long) {
        servers.purchaseFree(user, *freeThemes)
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser(user, user))
    }

    @Test
    fun buyingAPaidThemeNeedsAPaidPurchaseThatTheServerVerifies() {
        signIn("user-4")
        open("Midnight Fjord")
        // No purchase has been approved on BillingClient yet, so this first Buy fails and shows
        // the error toast while Buy stays on screen.
        click("Buy")
        waitFor("the purchase error", { ShadowToast.getTextOfLatestToast() }) {
            ShadowToast.getTextOfLatestToast() == "The purchase failed: Google Play could not sell theme_2 (response 4)"
        }
        assertTrue(screen.contains("Buy"))

        // Approving the purchase and registering the same token on the theme store server are both
        // needed: the test name requires a paid purchase that the server verifies.
        BillingClient.approveNextPurchase("theme_2", "play-token-1")
        servers.themeStore.registerPurchaseToken("theme_2", "play-token-1")
        click("Buy")
        waitFor("the purchased theme", { screen }) { screen.contains("Download") }
        // Waits up to five seconds for the statistics request; the `!!` fails the test if none
        // arrived.
        val notification = servers.statistics.received.poll(5, TimeUnit.SECONDS)!!
        // The notification string is passed as the assertion message, so a failure shows what was
        // actually received.
        assertTrue(notification, notification.startsWith("notify_theme_purchased.php") && notification.contains("\"themeId\":2"))
    }

    /** Does the download host's part: fetches the enqueued URL from the stand-in and completes the request. */
    private fun completeDownload(succeeded: Boolean, id: Long = 1): DownloadManager.Request {
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The screen enqueues asynchronously after the click, so the request may not exist yet. Id
        // 1 is the store's first download because @Before already took id 0.
        waitFor("the download request") { manager.getRequest(id) != null }
        val request = manager.getRequest(id)
        val file = File(activity.cacheDir, "download-$id.zip")
        // Fetches the real content of the requested URI, so the file the screen unpacks matches
        // what the server serves.
        file.writeBytes(java.net.URL(shadowOf(request).uri.toString()).readBytes())
        request.setDestinationUri(Uri.fromFile(file))
        // Total size and bytes so far are set equal, so the request reads as fully transferred.
        shadowOf(request).totalSize = file.length()
        shadowOf(request).bytesSoFar = file.length()
        // This status decides which path the screen takes: unpacking on success, or a return to
        // the Download button on failure.
        shadowOf(request).status = if (succeeded) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
        return request
    }

    @Test
    fun aPurchasedThemeDownloadsIntoTheThemesFolderAndApplies() {
        // user-5 owns theme 2, which is the theme shown as Midnight Fjord, so the details offer
        // Download instead of Buy.
        signIn("user-5", 2)
        open("Midnight Fjord")
        waitFor("the download button", { screen }) { screen.contains("Download") }
        click("Download")
        waitFor("the download to start", { screen }) { screen.contains("Downloading theme…") }
        val request = completeDownload(true)
        // Nothing in the test changes the metered setting, and the request the screen built allows
        // metered networks.
        assertTrue(shadowOf(request).allowedOverMetered)
        waitFor("the apply button", { screen }) { screen.contains("Apply") }
        // The theme is unpacked into a folder named by its id, here 2, inside the themes
        // directory.
        val themeDir = File(ThemeStorage.getThemesDir(activity), "2")
        assertTrue(File(themeDir, "metadata.txt").readText().contains("CIRCLE"))

        // Apply starts the launcher, enables its component, stores theme id 2 as pending for the
        // launcher's next resume, and records a timestamp.
        click("Apply")
        waitFor("the launcher to start") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Launcher::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val launcher = ComponentName(activity, Launcher::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.packageManager.getComponentEnabledSetting(launcher))
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("de.mellavo.common.general_preferences_local", Context.MODE_PRIVATE)
        assertEquals(2L, preferences.getLong("PREF_KEY_APPLY_THEME_ID_ON_NEXT_LAUNCHER_RESUME", 0))
        // Long.MIN_VALUE is the fallback, so any stored timestamp passes.
        assertTrue(preferences.getLong("PREF_KEY_LAST_THEME_APPLIED_TIMESTAMP", Long.MIN_VALUE) > Long.MIN_VALUE)
        // While the theme is being applied, back presses are answered with a toast.
        activity.onBackPressed()
        assertTrue(ShadowToast.getTextOfLatestToast() == "Please wait, the theme is being applied.")
    }

    @Test
    fun aFailedDownloadReturnsToDownload() {
        signIn("user-6", 3)
        open("Neon City")
        click("Download")
        // A failed download must bring back the Download button and remove the progress text.
        completeDownload(false)
        waitFor("the download button again", { screen }) { screen.contains("Download") && !screen.contains("Downloading theme…") }

        click("Download") // and then cancelled in the system's downloads
        // This is the second download in this test, so its id is 2: 0 went to @Before and 1 to the
        // failed download. Removing id 2 stands in for a cancel in the system's downloads, and the
        // screen must return to Download.
        waitFor("the download to start", { screen }) { screen.contains("Downloading theme…") }
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(2)
        waitFor("the download button after the cancel", { screen }) { screen.contains("Download") && !screen.contains("Downloading theme…") }
    }

    @Test
    fun theLauncherTakesTheAppliedThemeAnswersReAppliesAndReportsADamagedTheme() {
        signIn("user-8", 2)
        open("Midnight Fjord")
        click("Download")
        completeDownload(true)
        waitFor("the apply button", { screen }) { screen.contains("Apply") }
        click("Apply")
        waitFor("the launcher to start") { shadowOf(activity).peekNextStartedActivity() != null }
        // Builds the launcher from the intent the details started; the finally block destroys it
        // even when an assertion fails.
        val launcher = Robolectric.buildActivity(Launcher::class.java, shadowOf(activity).nextStartedActivity).setup()
        try {
            val preferences = LauncherApplication.getInstance().generalPreferences
            // Resuming the launcher takes the pending theme 2, applies its label color and icon
            // shape, and resets the pending id to Long.MIN_VALUE.
            assertEquals(2L, preferences.themeId)
            assertEquals(Color.parseColor("#E0F0FF"), preferences.appLabelTextColor)
            assertEquals("CIRCLE", preferences.iconShape)
            assertEquals(Long.MIN_VALUE, preferences.applyThemeIdOnNextLauncherResume)
            // Theme 2 is now the current theme, so the details offer Re-Apply instead of Apply.
            waitFor("the re-apply button", { screen }) { screen.contains("Re-Apply") }
            click("Re-Apply")
            // Re-applying the current theme only finishes the details, with RESULT_OK.
            waitFor("the details to finish") { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

            // Subscribes before reopening, so every SetThemeEvent sent from here on is recorded.
            val events = EventBus.observe(DetailsInteractor.SetThemeEvent::class.java).test()
            open("Midnight Fjord")
            waitFor("the re-apply button", { screen }) { screen.contains("Re-Apply") }
            // Removing the icons folder makes the files incomplete, so the next Re-Apply fails the
            // integrity check.
            File(ThemeStorage.getThemesDir(activity), "2/icons").deleteRecursively()
            click("Re-Apply")
            waitFor("the integrity error") { ShadowToast.getTextOfLatestToast() == "The theme files are damaged. Please download the theme again." }
            // After a failed check the theme folder is deleted and a SetThemeEvent(-1, false) is
            // the last event sent.
            assertFalse(File(ThemeStorage.getThemesDir(activity), "2").exists())
            assertEquals(DetailsInteractor.SetThemeEvent(-1, false), events.values().last())

            waitFor("the download button", { screen }) { screen.contains("Download") }
            click("Download")
            // The earlier download in this test took id 1, so this one is id 2.
            completeDownload(true, 2)
            waitFor("the apply button", { screen }) { screen.contains("Apply") }
            // Corrupting only metadata.txt is enough for Apply to fail: the folder is removed and
            // the screen offers Download again.
            File(ThemeStorage.getThemesDir(activity), "2/metadata.txt").writeText("not the theme's metadata")
            click("Apply")
            waitFor("the download button again", { screen }) { screen.contains("Download") }
            assertFalse(File(ThemeStorage.getThemesDir(activity), "2").exists())
        } finally {
            launcher.destroy()
        }
    }

    @Test
    fun ratingAPurchasedThemeShowsTheNewAverage() {
        // user-10 owns theme 5, which is the theme shown as Nordlicht Galaxy; rating needs the
        // theme to be owned.
        signIn("user-10", 5)
        open("Nordlicht Galaxy")
        waitFor("the purchased theme", { screen }) { screen.contains("Download") }
        activity.findViewById<View>(R.id.linearLayoutRating).performClick()
        val dialog = ShadowDialog.getLatestDialog() as RateThemeDialog
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 3f
        dialog.findViewById<View>(R.id.giveRatingButton).performClick()
        // After the 3-star rating the screen shows the count 4 and the average 4.3. A closed
        // dialog shows it was dismissed after submitting.
        waitFor("the new average", { screen }) { screen.containsAll(listOf("4", "4.3")) }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun ratingANotPurchasedThemeExplainsWhyNot() {
        open("Neon City")
        activity.findViewById<View>(R.id.linearLayoutRating).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // visibleTexts returns texts in order, so this checks the order of title, message and
        // button too.
        assertEquals(listOf("Not yours yet", "You can rate a theme once you have it.", "OK"), visibleTexts(dialog.window!!.decorView))
    }

    @Test
    fun aScreenshotOpensFullscreenAtItsImageAndATapClosesIt() {
        open("Midnight Fjord")
        // Tapping the home screen image starts the fullscreen viewer, which opens at index 1 of
        // its three images.
        activity.findViewById<View>(R.id.homescreenImage).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val fullscreen = Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup().get()
        val pager = fullscreen.findViewById<ViewPager>(R.id.viewPager)
        waitFor("the home screen image") { pager.currentItem == 1 }
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 2
        // Pages are tagged with their image URL, and the page at index 2 only exists after the
        // pager has laid it out.
        waitFor("the icon pack page") { pager.findViewWithTag<View>(intent.getStringArrayExtra(FullscreenActivity.IMAGE_URLS_EXTRAS_KEY)!![2]) != null }
        pager.findViewWithTag<View>(intent.getStringArrayExtra(FullscreenActivity.IMAGE_URLS_EXTRAS_KEY)!![2]).performClick()
        waitFor("the full screen to close") { fullscreen.isFinishing }
    }

    @Test
    fun aSamsungThemeOpensSamsungThemesAndTellsTheStatisticsServer() {
        // With this manufacturer and its theme store package installed, the details show the
        // button for that store.
        ShadowBuild.setManufacturer("samsung")
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.samsung.android.themestore" })
        open("Nordlicht Galaxy")
        click("Available at Samsung Themes")
        waitFor("Samsung Themes") { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent carries the deep link to the product; the statistics server then gets
        // a notification for theme 5.
        assertEquals("themestore://ProductDetail/com.samsung.theme.nordlicht", shadowOf(activity).nextStartedActivity.dataString)
        val notification = servers.statistics.received.poll(5, TimeUnit.SECONDS)!!
        assertTrue(notification, notification.startsWith("notify_samsung_ts_opened.php") && notification.contains("\"themeId\":5"))
    }

    @Test
    fun aStickerPackOpensThePlayStoreOrTheWebPage() {
        // The sticker pack is opened like open() does, but from a row further down the start
        // screen, so the test builds the store itself.
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        waitFor("the start screen") { visibleTexts(store.window.decorView).contains("Popular") }
        // Scrolling brings the new-themes row into view, so its items are laid out and clickable.
        store.findViewById<RecyclerView>(R.id.dataRecyclerView).scrollToPosition(4)
        waitFor("the new themes") { visibleTexts(store.window.decorView).contains("Office Cats") }
        click("Office Cats", store.window.decorView)
        activity = Robolectric.buildActivity(DetailsActivity::class.java, shadowOf(store).nextStartedActivityForResult.intent).setup().get()
        waitFor("the sticker pack", { screen }) { screen.containsAll(listOf("Get the sticker pack", "© Pixelwerk")) }
        assertFalse(activity.findViewById<View>(R.id.descriptionTextView).isShown) // it has no description, nor its counts
        // With checkActivities on, starting an intent that no activity resolves throws instead of
        // being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=de.mellavo.stickers.cats"))
        // Only the web page intent gets a resolver, so the screen ends up starting that intent
        // rather than any other.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.browser"; name = "Browser" }
        })
        click("Get the sticker pack")
        waitFor("the web page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }
}
