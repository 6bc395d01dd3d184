package de.mellavo.theme_store

import android.graphics.Bitmap
import android.graphics.Canvas
import de.mellavo.theme_store.store.StoreActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README): the stand-in servers on localhost, the app booted from its manifest, StoreActivity
 * launched; prints the texts on screen and writes a PNG screenshot to the file the property "screenshot" names.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Created first so the system properties are set before the activity builds its clients.
        val servers = StandInServers()
        val activity = Robolectric.buildActivity(StoreActivity::class.java).setup().visible().get()
        val content = activity.window.decorView
        waitFor("the start screen") { visibleTexts(content).contains("Popular") }
        // Gives image loads on background threads time to finish. The next wait only idles the
        // main looper once to deliver their results.
        Thread.sleep(1000)
        waitFor("the images") { true }
        println("Screen texts: " + visibleTexts(content))
        // The decor view has a size only because visible() at setup laid it out.
        val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(bitmap))
        // Without the property, the file goes to target/store.png.
        val file = File(System.getProperty("screenshot", "target/store.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        servers.stop()
    }
}
