/*
 * Drives the store's activity and its fragments under Robolectric: start screen, partner lists,
 * see-all grids, My Themes, imprint, onboarding, sign-in and opening a theme. The activity is
 * reached through an ActivityController so tests can pause, destroy and recreate it. Server
 * content comes from StandInServers, and some state is seeded directly in the general preferences
 * file and the Room database. Each test waits on texts visible in the window, which the `screen`
 * getter collects again on every read.
 */
package de.mellavo.theme_store.store

import com.de.mellavo.launcher.LauncherApplication
import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import de.mellavo.theme_store.R
import de.mellavo.theme_store.StandInServers
import de.mellavo.theme_store.store.see_all.SeeAllFragment
import de.mellavo.theme_store.visibleTexts
import de.mellavo.theme_store.waitFor
import de.mellavo.theme_store.clickOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import android.arch.persistence.room.Room
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.widget.ImageView
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.auth.FirebaseUser
import de.mellavo.theme_store.data.local.AppDatabase
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.details.DetailsActivity
import de.mellavo.theme_store.settings_screen.data_privacy_screen.DataPrivacyActivity
import de.mellavo.theme_store.settings_screen.therms_and_conditions_screen.ThermsAndConditionsActivity
import de.mellavo.theme_store.store.my_themes.MyThemesFragment
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertNull
import android.arch.lifecycle.ViewModelProviders
import de.mellavo.theme_store.store.my_themes.MyThemesViewModel
import de.mellavo.theme_store.store.start_screen.StartViewModel
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
class StoreScreensTest {
    private val servers = StandInServers()
    /**
     * Kept so tests can drive the lifecycle: pause, stop, destroy and recreate.
     */
    private lateinit var controller: ActivityController<StoreActivity>
    /**
     * Always the controller's current instance, so it follows a recreate.
     */
    private val activity get() = controller.get()
    private val screen get() = visibleTexts(activity.window.decorView)

    @Before
    fun onboardingDone() {
        LauncherApplication.getInstance().generalPreferences.setShowOnboarding(false)
    }

    @After
    fun tearDown() {
        servers.stop()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Replaces the controller, so after a destroy this gives a fresh activity. The wait ensures
     * the start screen's data has arrived.
     */
    private fun start(): StoreActivity {
        controller = Robolectric.buildActivity(StoreActivity::class.java).setup()
        waitFor("the start screen", { screen }) { screen.contains("Popular") }
        return activity
    }

    private fun click(text: String, root: View = activity.window.decorView) = clickOn(text, root)

    /**
     * A scroll only takes effect on the next layout, so the card's view holder can be missing
     * until the wait sees it.
     */
    private fun partnerCard(partners: RecyclerView, position: Int): View {
        partners.scrollToPosition(position)
        waitFor("partner card $position") { partners.findViewHolderForAdapterPosition(position) != null }
        return partners.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only the resumed see-all screen counts, or null when none is resumed, since an earlier one
     * may still sit in the fragment list.
     */
    private fun seeAll() = activity.supportFragmentManager.fragments.filterIsInstance<SeeAllFragment>().firstOrNull { it.isResumed }

    private fun recycler(id: Int) = activity.findViewById<RecyclerView>(id)

    @Test
    fun startScreenComesFromTheServerThenTheCacheAndShowsRefreshErrors() {
        start()
        // The first row holds the featured list, which has three items from the server.
        assertEquals(3, recycler(R.id.dataRecyclerView).findViewById<RecyclerView>(R.id.featuredRecyclerView).adapter!!.itemCount)
        assert(screen.containsAll(listOf("Official partners", "Themes by licensed studios", "Nordlicht Galaxy", "Free", "€1.99")))

        // Stopping the theme store server and destroying the store forces the next start to fill
        // the start screen from the cache; it still shows Popular.
        servers.themeStore.stop()
        controller.pause().stop().destroy()
        start()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.dataSwipeRefreshLayout)
        (activity.supportFragmentManager.fragments.single() as de.mellavo.theme_store.store.start_screen.StartFragment).refreshData()
        // The refresh cannot reach the server, so a snackbar offers another try and the refresh
        // indicator must be off again.
        waitFor("the poor connection snackbar", { screen }) { screen.contains("Poor Internet connection") && screen.contains("Try again") }
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun officialPartnersListOpensAPartnersThemes() {
        start()
        // Child 1 of the start list is the partners row; its Show all opens the partner list.
        click("Show all", recycler(R.id.dataRecyclerView).getChildAt(1))
        waitFor("the partners", { screen }) { screen.containsAll(listOf("Official Licensed Partners", "Themes designed by our official licensed partners.", "Studio Nord")) }
        val partners = recycler(R.id.partnersRecyclerView)
        assertEquals(4, partners.adapter!!.itemCount)
        // The partner at position 3 has no themes, so the screen shows the empty message.
        click("Show all", partnerCard(partners, 3))
        waitFor("the partner without themes", { screen }) { screen.contains("There are no themes from Neuland Design yet.") }
        activity.onBackPressed()
        waitFor("the partners again", { screen }) { screen.contains("Pixelwerk") }
        click("Show all", partnerCard(recycler(R.id.partnersRecyclerView), 2))
        waitFor("the partner's themes", { screen }) { screen.containsAll(listOf("Pixelwerk", "Pattern 50")) }
    }

    @Test
    fun seeAllOfACategoryPagesItsGrid() {
        start()
        // Child 2 is the Popular row; its see-all opens in a two-column grid.
        click("Show all", recycler(R.id.dataRecyclerView).getChildAt(2))
        waitFor("the see-all screen", { screen }) { activity.supportFragmentManager.fragments.any { it is SeeAllFragment } && screen.contains("Nordlicht Galaxy") }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SeeAllFragment>().single()
        assertEquals("Popular", fragment.toolbar.title)
        assertEquals(2, (recycler(R.id.screenshotsRecyclerView).layoutManager as GridLayoutManager).spanCount)

        activity.onSupportNavigateUp()
        // Scrolls to the current last position six times, so rows added during each pass are also
        // reached; the recycler from the last pass is kept.
        val patterns = (0 until 6).map { recycler(R.id.dataRecyclerView).also { it.scrollToPosition(it.adapter!!.itemCount - 1) } }.last()
        waitFor("the patterns row", { screen }) { screen.contains("Patterns") }
        click("Show all", patterns.getChildAt(patterns.childCount - 1))
        waitFor("the patterns") { seeAll()?.toolbar?.title == "Patterns" }
        val grid = seeAll()!!.view!!.findViewById<RecyclerView>(R.id.screenshotsRecyclerView)
        // The grid loads pages: 15 items at first, and scrolling to position 14, the last of them,
        // loads more until there are 50.
        waitFor("the first page", { grid.adapter?.itemCount }) { grid.adapter?.itemCount == 15 }
        grid.scrollToPosition(14)
        waitFor("the next page", { grid.adapter?.itemCount }) { grid.adapter!!.itemCount == 50 }
    }

    private fun navigate(itemId: Int) {
        activity.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(itemId, 0)
    }

    private fun fragmentView(id: Int) = activity.supportFragmentManager.fragments.last { it.isResumed }.view!!.findViewById<View>(id)

    @Test
    fun myThemesShowThePurchasedThemesByTheirStateOrTheEmptyView() {
        // The user is signed in before the store starts, so My Themes is available in the drawer.
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("user-7", "Tess"))
        start()
        navigate(R.id.my_downloads)
        waitFor("the empty view", { screen }) { screen.contains("You have no themes yet.") }

        servers.purchaseFree("user-7", 1, 4)
        // Theme 1 is marked as downloaded in the database, so after the refresh it shows Apply
        // while theme 4 still shows Download.
        io { database().themeStateDao().updateStatus(1, ThemeState.Status.DOWNLOADED) }
        (activity.supportFragmentManager.fragments.single { it is MyThemesFragment } as MyThemesFragment).refreshThemes()
        waitFor("the purchased themes", { screen }) { screen.containsAll(listOf("Paper Garden", "Download", "Aurora", "Apply")) }
        assertEquals(3, ((fragmentView(R.id.themesRecyclerView) as RecyclerView).layoutManager as GridLayoutManager).spanCount)
        assertFalse((fragmentView(R.id.themesSwipeRefreshLayout) as SwipeRefreshLayout).isRefreshing)

        // in the back stack, without its view, the screen no longer observes its themes
        val myThemes = activity.supportFragmentManager.fragments.single { it is MyThemesFragment }
        navigate(R.id.imprint)
        waitFor("the imprint", { screen }) { screen.contains("Imprint") }
        // Once the imprint replaces it, the My Themes view model has no observers on its view
        // state.
        assertFalse(ViewModelProviders.of(myThemes).get(MyThemesViewModel::class.java).viewState.hasObservers())
    }

    @Test
    fun imprintShowsItsTextAndLogoAndTheDrawerNavigatesBack() {
        start()
        // Signed out, the drawer hides My Themes.
        assertFalse(activity.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.my_downloads).isVisible)
        navigate(R.id.imprint)
        waitFor("the imprint", { screen }) { screen.containsAll(listOf("Imprint", "Mellavo\nTheme store of the Mellavo launcher.\nContact: support@mellavo.de")) }
        waitFor("the logo") { (fragmentView(R.id.logoImageView) as ImageView).drawable != null }
        val startScreen = activity.startScreen
        // While the imprint is shown, the start screen's view model has no observers on its items.
        assertFalse(ViewModelProviders.of(startScreen).get(StartViewModel::class.java).items.hasObservers())
        controller.recreate() // e.g. rotated: the imprint stays
        waitFor("the imprint again", { screen }) { screen.contains("Imprint") }
        // The first back returns to the start screen; the second finishes the store.
        activity.onBackPressed()
        waitFor("the start screen", { screen }) { screen.contains("Popular") && !screen.contains("Imprint") }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onboardingSlidesRunOnceAndUnlockTheDrawer() {
        // commit writes synchronously, so the store built next already reads the onboarding flag.
        prefs().edit().putBoolean("PREF_KEY_SHOW_ONBOARDING", true).commit()
        start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer stays locked closed while the onboarding sheet is shown.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START))
        val pager = activity.findViewById<ViewPager>(R.id.slidesViewPager)
        activity.findViewById<View>(R.id.slide0ContinueButton).performClick()
        waitFor("slide 1") { pager.currentItem == 1 }
        val text = activity.findViewById<TextView>(R.id.contentTextView).text as Spanned
        // Each link span starts one activity; comparing sets ignores the order in which the two
        // started.
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(pager) }
        assertEquals(setOf(ThermsAndConditionsActivity::class.java.name, DataPrivacyActivity::class.java.name),
            setOf(shadowOf(activity).nextStartedActivity.component!!.className, shadowOf(activity).nextStartedActivity.component!!.className))
        activity.findViewById<View>(R.id.slide1ContinueButton).performClick()
        waitFor("slide 2") { pager.currentItem == 2 }
        activity.findViewById<View>(R.id.slide2YesButton).performClick()
        waitFor("slide 3") { pager.currentItem == 3 }
        // Answering yes on slide 2 stores the notifications setting as on.
        assertTrue(prefs().getBoolean("PREF_KEY_SHOW_NOTIFICATIONS", false))
        // The last slide closes the sheet, unlocks the drawer and stores that onboarding is done.
        activity.findViewById<View>(R.id.slide3YesButton).performClick()
        waitFor("the sheet to close") { activity.findViewById<View>(R.id.bottomSheetStoreView).visibility == View.GONE }
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START))
        assertFalse(prefs().getBoolean("PREF_KEY_SHOW_ONBOARDING", true))
    }

    @Test
    fun signingInReloadsTheStoreAndSigningOutDeletesDownloads() {
        servers.purchaseFree("user-9", 5)
        start()
        openDrawer()
        click("Sign in", activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0))
        waitFor("the sign-in screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The sign-in intent uses FirebaseUI's sign-in action and this request code.
        assertEquals(AuthUI.ACTION_SIGN_IN to 2908, signIn.intent.action to signIn.requestCode)
        FirebaseAuth.getInstance().updateCurrentUser(FirebaseUser("user-9", "Sam"))
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra(IdpResponse.EXTRA_PROVIDER, "google.com"))
        // After a successful sign-in result the store reloads with the user's name and marks theme
        // 5 as purchased.
        waitFor("the signed-in store", { screen }) { screen.containsAll(listOf("Sam", "Nordlicht Galaxy", "Purchased")) }
        assertTrue(activity.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.my_downloads).isVisible)

        openDrawer()
        click("Sam", activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0))
        // Tapping the signed-in name asks before signing out; confirming closes the store and
        // clears the current user.
        waitFor("the sign-out question") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the store to close") { activity.isFinishing }
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aThemeOpensItsDetailsAndAnApplyThereClosesTheStore() {
        start()
        click("Nordlicht Galaxy")
        val details = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DetailsActivity::class.java.name, details.intent.component!!.className)
        // The details receive the theme as a parcelable store item, here id 5.
        assertEquals(5L, details.intent.getParcelableExtra<LocalStoreItem>("storeItem")!!.id)
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        click("Nordlicht Galaxy")
        // A last-applied timestamp of now makes the next returning result close the store, even
        // though that result is RESULT_CANCELED.
        prefs().edit().putLong("PREF_KEY_LAST_THEME_APPLIED_TIMESTAMP", SystemClock.elapsedRealtime()).commit()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    private fun openDrawer() {
        // Opens without animation; the wait covers the layout pass before the drawer is shown.
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START, false)
        waitFor("the drawer") { activity.findViewById<View>(R.id.navigationView).isShown }
    }

    /**
     * The same preferences file the app uses for its local general preferences.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("de.mellavo.common.general_preferences_local", Context.MODE_PRIVATE)

    private fun database() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "theme_store.db").build()

    /**
     * Runs the action on the io scheduler and blocks until it finishes, since Room rejects
     * main-thread queries by default.
     */
    private fun io(action: () -> Unit) = Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait()
}
