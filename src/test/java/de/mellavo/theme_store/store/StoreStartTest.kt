package de.mellavo.theme_store.store

import com.google.firebase.auth.FirebaseAuth
import de.mellavo.theme_store.StandInServers
import de.mellavo.theme_store.visibleTexts
import de.mellavo.theme_store.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreStartTest {
    private val servers = StandInServers()

    @After
    fun tearDown() {
        servers.stop()
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun theStoreStartsWithTheStartScreenFromTheServer() {
        val activity = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.View>(android.R.id.content)
        waitFor("the start screen") {
            visibleTexts(content).containsAll(listOf("Official partners", "Popular", "Nordlicht Galaxy", "Midnight Fjord"))
        }
    }
}
