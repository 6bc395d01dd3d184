package de.mellavo.theme_store

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import de.mellavo.stubs.StatisticsServer
import de.mellavo.stubs.ThemeStoreServer
import org.robolectric.Shadows.shadowOf

/** The stand-in servers of a test, with the settings pointing the app at them. */
class StandInServers {
    val themeStore = ThemeStoreServer().start()
    val statistics = StatisticsServer().start()

    init {
        // These must be set before anything builds the API clients, which is why a test creates
        // this object before its activity.
        System.setProperty(ThemeModule.API_URL_PROPERTY, themeStore.baseUrl)
        System.setProperty(ThemeModule.STATISTICS_URL_PROPERTY, statistics.baseUrl)
    }

    /** Adds themes to [user]'s themes: a free one as the app's "add" does, a paid one with a paid Play token. */
    fun purchaseFree(user: String, vararg themeIds: Long) = themeIds.forEach { id ->
        if (purchaseWith(user, id, ThemeStoreServer.FREE_THEME_TOKEN) != 200) {
            // When the free token is refused, a paid token is registered for SKU "theme_<id>" and
            // the purchase is retried. The check fails unless the retry returns 200.
            val token = "paid-$user-$id".also { themeStore.registerPurchaseToken("theme_$id", it) }
            check(purchaseWith(user, id, token) == 200)
        }
    }

    /** Posts a purchase of theme [id] with [token] as the app does; returns the server's status code. */
    private fun purchaseWith(user: String, id: Long, token: String): Int {
        // The path is appended straight to baseUrl, so baseUrl has to end with "/".
        val connection = java.net.URL(themeStore.baseUrl + "verify-purchase").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Android-App-Id", "de.mellavo.launcher")
        connection.outputStream.use {
            // Only the token is URL-encoded. The user and the id go into the form as given.
            it.write("userDeviceId=$user&googleIabSku=theme_$id&purchaseToken=${java.net.URLEncoder.encode(token, "UTF-8")}".toByteArray())
        }
        return connection.responseCode
    }

    /** Stops the servers, and Glide: a load that a test leaves running would lose its result with the test's main
     *  looper, and the next test's same load would wait for it forever. */
    fun stop() {
        themeStore.stop()
        statistics.stop()
        Glide.tearDown()
    }
}

/** Runs the main looper until [condition] holds, while background work goes on; fails after a few seconds. */
fun waitFor(what: String, shown: () -> Any? = { null }, condition: () -> Boolean) {
    // Waits ten seconds of wall-clock time, not of the looper's clock.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Advancing the main looper's clock by 20 ms runs posted and delayed tasks. The sleep
        // below gives background threads time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; shown: ${shown()}")
        Thread.sleep(20)
    }
}

/** Clicks the visible text [text] under [root], or the nearest clickable view around it. */
fun clickOn(text: String, root: View) {
    fun find(view: View): View? = when {
        // Views that are not shown are skipped. The first match in depth-first child order wins.
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var view: View = find(root) ?: throw AssertionError("No '$text' on screen: ${visibleTexts(root)}")
    // Climbs to the nearest ancestor with a click listener. If there is none, the topmost View
    // ancestor is clicked.
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    view.performClick()
}

/** The texts of the visible text views under [view]. */
fun visibleTexts(view: View): List<String> = when {
    // A view that is not shown hides its whole subtree.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
