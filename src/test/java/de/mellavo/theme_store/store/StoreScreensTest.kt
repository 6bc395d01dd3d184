package de.mellavo.theme_store.store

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

@RunWith(RobolectricTestRunner::class)
class StoreScreensTest {
    private val servers = StandInServers()
    private lateinit var controller: ActivityController<StoreActivity>
    private val activity get() = controller.get()
    private val screen get() = visibleTexts(activity.window.decorView)

    @Before
    fun onboardingDone() {
        RuntimeEnvironment.getApplication().getSharedPreferences("de.mellavo.common.general_preferences_local", Context.MODE_PRIVATE)
            .edit().putBoolean("PREF_KEY_SHOW_ONBOARDING", false).commit()
    }

    @After
    fun tearDown() {
        servers.stop()
        FirebaseAuth.getInstance().signOut()
    }

    private fun start(): StoreActivity {
        controller = Robolectric.buildActivity(StoreActivity::class.java).setup()
        waitFor("the start screen", { screen }) { screen.contains("Popular") }
        return activity
    }

    private fun click(text: String, root: View = activity.window.decorView) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        (find(root) ?: throw AssertionError("No '$text' on screen: $screen")).performClick()
    }

    private fun partnerCard(partners: RecyclerView, position: Int): View {
        partners.scrollToPosition(position)
        waitFor("partner card $position") { partners.findViewHolderForAdapterPosition(position) != null }
        return partners.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun seeAll() = activity.supportFragmentManager.fragments.filterIsInstance<SeeAllFragment>().firstOrNull { it.isResumed }

    private fun recycler(id: Int) = activity.findViewById<RecyclerView>(id)

    @Test
    fun startScreenComesFromTheServerThenTheCacheAndShowsRefreshErrors() {
        start()
        assertEquals(3, recycler(R.id.dataRecyclerView).findViewById<RecyclerView>(R.id.featuredRecyclerView).adapter!!.itemCount)
        assert(screen.containsAll(listOf("Official partners", "Themes by licensed studios", "Nordlicht Galaxy", "Free", "€1.99")))

        servers.themeStore.stop()
        controller.pause().stop().destroy()
        start()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.dataSwipeRefreshLayout)
        (activity.supportFragmentManager.fragments.single() as de.mellavo.theme_store.store.start_screen.StartFragment).refreshData()
        waitFor("the poor connection snackbar", { screen }) { screen.contains("Poor Internet connection") && screen.contains("Try again") }
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun officialPartnersListOpensAPartnersThemes() {
        start()
        click("Show all", recycler(R.id.dataRecyclerView).getChildAt(1))
        waitFor("the partners", { screen }) { screen.containsAll(listOf("Official Licensed Partners", "Themes designed by our official licensed partners.", "Studio Nord")) }
        val partners = recycler(R.id.partnersRecyclerView)
        assertEquals(4, partners.adapter!!.itemCount)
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
        click("Show all", recycler(R.id.dataRecyclerView).getChildAt(2))
        waitFor("the see-all screen", { screen }) { activity.supportFragmentManager.fragments.any { it is SeeAllFragment } && screen.contains("Nordlicht Galaxy") }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SeeAllFragment>().single()
        assertEquals("Popular", fragment.toolbar.title)
        assertEquals(2, (recycler(R.id.screenshotsRecyclerView).layoutManager as GridLayoutManager).spanCount)

        activity.onSupportNavigateUp()
        val patterns = (0 until 6).map { recycler(R.id.dataRecyclerView).also { it.scrollToPosition(it.adapter!!.itemCount - 1) } }.last()
        waitFor("the patterns row", { screen }) { screen.contains("Patterns") }
        click("Show all", patterns.getChildAt(patterns.childCount - 1))
        waitFor("the patterns") { seeAll()?.toolbar?.title == "Patterns" }
        val grid = seeAll()!!.view!!.findViewById<RecyclerView>(R.id.screenshotsRecyclerView)
        waitFor("the first page", { grid.adapter?.itemCount }) { grid.adapter?.itemCount == 15 }
        grid.scrollToPosition(14)
        waitFor("the next page", { grid.adapter?.itemCount }) { grid.adapter!!.itemCount == 50 }
    }
}
