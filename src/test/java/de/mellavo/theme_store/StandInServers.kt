package de.mellavo.theme_store

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.mellavo.stubs.StatisticsServer
import de.mellavo.stubs.ThemeStoreServer
import org.robolectric.Shadows.shadowOf

/** The stand-in servers of a test, with the settings pointing the app at them. */
class StandInServers {
    val themeStore = ThemeStoreServer().start()
    val statistics = StatisticsServer().start()

    init {
        System.setProperty(ThemeModule.API_URL_PROPERTY, themeStore.baseUrl)
        System.setProperty(ThemeModule.STATISTICS_URL_PROPERTY, statistics.baseUrl)
    }

    /** Adds themes to [user]'s themes: a free one as the app's "add" does, a paid one with a paid Play token. */
    fun purchaseFree(user: String, vararg themeIds: Long) = themeIds.forEach { id ->
        val token = "paid-$user-$id".also { themeStore.registerPurchaseToken("theme_$id", it) }
        val connection = java.net.URL(themeStore.baseUrl + "verify-purchase").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Android-App-Id", "de.mellavo.launcher")
        connection.outputStream.use {
            it.write("userDeviceId=$user&googleIabSku=theme_$id&purchaseToken=".toByteArray())
            it.write(java.net.URLEncoder.encode(ThemeStoreServer.FREE_THEME_TOKEN, "UTF-8").toByteArray())
        }
        if (connection.responseCode != 200) purchaseWith(user, id, token)
    }

    private fun purchaseWith(user: String, id: Long, token: String) {
        val connection = java.net.URL(themeStore.baseUrl + "verify-purchase").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Android-App-Id", "de.mellavo.launcher")
        connection.outputStream.use { it.write("userDeviceId=$user&googleIabSku=theme_$id&purchaseToken=$token".toByteArray()) }
        check(connection.responseCode == 200)
    }

    fun stop() {
        themeStore.stop()
        statistics.stop()
    }
}

/** Runs the main looper until [condition] holds, while background work goes on; fails after a few seconds. */
fun waitFor(what: String, shown: () -> Any? = { null }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what; shown: ${shown()}")
        Thread.sleep(20)
    }
}

/** The texts of the visible text views under [view]. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
