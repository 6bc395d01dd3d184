/*
 * Tests how another launcher's home screen is imported into this one, under Robolectric. The setup
 * installs three launcher packages and five apps in the shadow package manager. It also registers
 * two FakeLauncherProvider instances whose cursors return hand-built screen and favorites rows.
 * The tests run LauncherImportHelper to find usable launchers and read their workspace, check that
 * the hotseat is compacted when the icon column is missing, and check that OnboardingActivity's
 * result follows the provider's success. They also write the imported workspace through
 * OnboardingLayoutInstaller into an in-memory favorites table. Some tests change a provider's
 * fields before importing.
 */
package com.de.mellavo.launcher.onboarding

import android.app.Activity
import android.appwidget.AppWidgetHost
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.android.launcher3.AutoInstallsLayout
import com.android.launcher3.FolderInfo
import com.android.launcher3.LauncherAppWidgetInfo
import com.android.launcher3.LauncherSettings.Favorites
import com.de.mellavo.launcher.onboarding.importer.ImportedWorkspace
import com.de.mellavo.launcher.onboarding.importer.LauncherImportHelper
import de.mellavo.theme_store.store.StoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** Another launcher's settings provider: its workspace screens and favorites. */
class FakeLauncherProvider : ContentProvider() {
    /**
     * Each screen row is [_id, screenRank]; rank rather than row order decides screen order, so
     * rows may be listed out of order.
     */
    var screens = listOf<Array<Any?>>()
    var favorites = listOf<Array<Any?>>()
    /**
     * Tests can narrow this to drop trailing columns; every favorites row is then cut to fit it in
     * query.
     */
    var columns = FAVORITE_COLUMNS
    /**
     * When set, every query throws it, whatever the URI.
     */
    var failure: RuntimeException? = null

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        failure?.let { throw it }
        // Any URI whose last segment is not workspaceScreens gets the favorites rows.
        // copyOf(columnCount) pads or cuts each row to the cursor's width, so a 15-value row under
        // 14 columns loses its trailing icon value.
        val screenTable = uri.lastPathSegment == "workspaceScreens"
        return MatrixCursor(if (screenTable) arrayOf("_id", "screenRank") else columns).apply {
            (if (screenTable) screens else favorites).forEach { addRow(it.copyOf(columnCount)) }
        }
    }
    /**
     * Writes are ignored: insert returns no URI, and delete and update report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * The positions here must match the arrays built by app, folder and widget. Icon is last,
         * so copyOf(14) removes only it.
         */
        val FAVORITE_COLUMNS = arrayOf("_id", "title", "intent", "itemType", "iconPackage", "iconResource", "container",
            "screen", "cellX", "cellY", "spanX", "spanY", "appWidgetId", "appWidgetProvider", "icon")

        /**
         * Row for an app of itemType 0 and size 1x1, with its launch intent as a URI string. The
         * container can be a folder row's _id; inside a folder, x becomes the item's rank.
         */
        fun app(id: Long, title: String, container: Int, screen: Int, x: Int, y: Int): Array<Any?> =
            arrayOf(id, title, launch(title).toUri(0), 0, null, null, container, screen, x, y, 1, 1, -1, null, null)

        /**
         * Folder rows have itemType 2 and no intent, and always sit on the desktop.
         */
        fun folder(id: Long, title: String, screen: Int, x: Int, y: Int): Array<Any?> =
            arrayOf(id, title, null, 2, null, null, Favorites.CONTAINER_DESKTOP, screen, x, y, 1, 1, -1, null, null)

        /**
         * Widget rows have itemType 4, span 4x2 at cell (0,0), appWidgetId 7, and the provider as
         * a component string.
         */
        fun widget(id: Long, provider: String, screen: Int): Array<Any?> =
            arrayOf(id, null, null, 4, null, null, Favorites.CONTAINER_DESKTOP, screen, 0, 0, 4, 2, 7, provider, null)

        /**
         * For example, "Phone" gives com.example.phone/com.example.phone.Main, the same names
         * install uses. "Mail" and "Lost" have no installed package.
         */
        fun launch(title: String): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName("com.example.${title.lowercase()}", "com.example.${title.lowercase()}.Main"))
    }
}

@RunWith(RobolectricTestRunner::class)
class LauncherImportTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var pixel: FakeLauncherProvider
    private lateinit var trebuchet: FakeLauncherProvider

    /**
     * Registers a package with its label. Each vararg adds an activity labelled with it and named
     * "$packageName.Main". The launcher packages get no activities.
     */
    private fun install(packageName: String, label: String, vararg activities: String) {
        val application = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = application
            this.activities = activities.map { ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"
                nonLocalizedLabel = it; applicationInfo = application } }.toTypedArray()
        })
    }

    @Before
    fun launchersAndApps() {
        // Fixes the manufacturer, so the launcher order asserted below does not depend on the
        // runner's default.
        ShadowBuild.setManufacturer("Google")
        install("com.google.android.apps.nexuslauncher", "Pixel Launcher")
        install("com.cyanogenmod.trebuchet", "Trebuchet")
        install("com.google.android.launcher", "Google Now Launcher") // installed, but its provider is gone
        // Each app gets one activity labelled with its own name, which is what the launch intents
        // built by FakeLauncherProvider.launch resolve to.
        for (app in listOf("Phone", "Messages", "Calculator", "Clock", "Camera")) install("com.example.${app.lowercase()}", app, app)

        // Screen 11 has rank 1 and screen 10 has rank 0. Phone and Messages sit at hotseat x 1 and
        // 3. Folder 4 holds two apps and folder 7 only Camera. Mail is not installed, and Lost
        // points at container 99, which no row has.
        pixel = Robolectric.setupContentProvider(FakeLauncherProvider::class.java, "com.google.android.apps.nexuslauncher.settings")
        pixel.screens = listOf(arrayOf(11L, 1), arrayOf(10L, 0))
        pixel.favorites = listOf(
            FakeLauncherProvider.app(1, "Messages", Favorites.CONTAINER_HOTSEAT, 0, 3, 0),
            FakeLauncherProvider.app(2, "Phone", Favorites.CONTAINER_HOTSEAT, 0, 1, 0),
            FakeLauncherProvider.app(3, "Mail", Favorites.CONTAINER_DESKTOP, 10, 0, 0),
            FakeLauncherProvider.folder(4, "Tools", 10, 1, 0),
            FakeLauncherProvider.app(5, "Calculator", 4, 0, 0, 0),
            FakeLauncherProvider.app(6, "Clock", 4, 0, 1, 0),
            FakeLauncherProvider.folder(7, "", 10, 2, 0),
            FakeLauncherProvider.app(8, "Camera", 7, 0, 0, 0),
            FakeLauncherProvider.app(9, "Lost", 99, 0, 0, 0),
            FakeLauncherProvider.widget(10, "com.example.weather/.WeatherWidget", 11))
        trebuchet = Robolectric.setupContentProvider(FakeLauncherProvider::class.java, "com.android.launcher3.settings")
        trebuchet.favorites = listOf(FakeLauncherProvider.app(1, "Phone", Favorites.CONTAINER_DESKTOP, 1, 0, 0))
    }

    @Test
    fun findsTheUsableLaunchersAndPrefersTheDeviceMakers() {
        // Only launchers with a reachable provider are kept, so the installed package without a
        // provider is absent.
        val usable = LauncherImportHelper.loadAvailableLaunchers(context)
            .flatMap { LauncherImportHelper.loadUsableLaunchers(it, context) }.blockingGet()
        assertEquals(listOf("Trebuchet", "PixelLauncher"), usable.map { it.importer.displayName })
        // The label comes from the installed package's label, not the importer's name.
        assertEquals("Pixel Launcher", usable[1].label)

        val workspace = LauncherImportHelper.getImportedItems(context)
        // Ordered by screenRank: 10 (rank 0) comes before 11 (rank 1), although the rows list 11
        // first.
        assertEquals(listOf(10, 11), workspace.screenIds)
        val hotseat = workspace.items.filter { it.container == Favorites.CONTAINER_HOTSEAT.toLong() }
        // Hotseat items are ordered by their source x (1, then 3), and their screenId becomes
        // their position, 0 and 1.
        assertEquals(listOf("Phone" to 0L, "Messages" to 1L), hotseat.map { it.title.toString() to it.screenId })
        val tools = workspace.items.filterIsInstance<FolderInfo>().single { it.title == "Tools" }
        // Folder contents follow their x inside the folder: Calculator at 0, then Clock at 1.
        assertEquals(listOf("Calculator", "Clock"), tools.contents.map { it.title.toString() })
        // The short form ".WeatherWidget" must be expanded against the package when it is
        // unflattened.
        assertEquals(ComponentName.unflattenFromString("com.example.weather/.WeatherWidget"),
            workspace.items.filterIsInstance<LauncherAppWidgetInfo>().single().providerName)
        // A store shortcut is added to the first screen at (3,0), next to Tools at (1,0) and the
        // untitled folder at (2,0).
        val store = workspace.items.single { it.targetComponent?.className == StoreActivity::class.java.name }
        assertEquals(listOf(10L, 3, 0), listOf(store.screenId, store.cellX.toLong(), store.cellY.toLong()))
        // An item whose container matches no folder or known container is dropped.
        assertTrue(workspace.items.none { it.title == "Lost" })
    }

    @Test
    fun aWideHotseatIsCompactedAndALauncherWithoutIconsImports() {
        // Six hotseat apps at x 0..5 and a seventh at x 8 leave a gap at 6 and 7.
        pixel.favorites = (0..5).map { FakeLauncherProvider.app(it + 1L, "Dock$it", Favorites.CONTAINER_HOTSEAT, 0, it, 0) } + listOf(
            FakeLauncherProvider.app(7, "Dock8", Favorites.CONTAINER_HOTSEAT, 0, 8, 0),
            FakeLauncherProvider.app(8, "Mail", Favorites.CONTAINER_DESKTOP, 10, 7, 0))
        // requireNoNulls only turns the copied Array<String?> into Array<String>. The query then
        // cuts every row to 14 values.
        pixel.columns = FakeLauncherProvider.FAVORITE_COLUMNS.copyOf(14).requireNoNulls() // no "icon" column
        val hotseat = LauncherImportHelper.getImportedItems(context).items.filter { it.container == Favorites.CONTAINER_HOTSEAT.toLong() }
        // Compaction gives cellX by position, so Dock8 moves from 8 to 7, and the import succeeds
        // without the icon column.
        assertEquals((0..5).map { "Dock$it" to it } + ("Dock8" to 7), hotseat.map { it.title.toString() to it.cellX })
    }

    @Test
    fun onboardingActivityFinishesWithOkOrCanceledOnError() {
        // With working providers, the activity imports and finishes itself during setup with
        // RESULT_OK.
        val done = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertTrue(done.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)

        // Only the first provider fails, and that alone makes the activity finish with
        // RESULT_CANCELED.
        pixel.failure = IllegalStateException("provider died")
        val failed = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertTrue(failed.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).resultCode)
    }

    @Test
    fun layoutInstallerWritesAppsFoldersAndWidgetsAsRows() {
        val workspace: ImportedWorkspace = LauncherImportHelper.getImportedItems(context)
        // A null path gives an in-memory database.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER, screen INTEGER, " +
            "cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER, rank INTEGER, appWidgetProvider TEXT, restored INTEGER)")
        // Ids start at 100 and are handed out in insertion order, so a row's _id is 100 plus its
        // index in _id order.
        var nextId = 100L
        val callback = object : AutoInstallsLayout.LayoutParserCallback {
            override fun generateNewItemId() = nextId++
            override fun insertAndCheck(db: SQLiteDatabase, values: ContentValues) = db.insert("favorites", null, values)
        }
        val screenIds = ArrayList<Long>()

        // Returns the number of screens written and fills screenIds in rank order.
        val screens = OnboardingLayoutInstaller(context, AppWidgetHost(context, 1), callback, workspace).loadLayout(db, screenIds)

        assertEquals(2, screens)
        assertEquals(listOf(10L, 11L), screenIds)
        // Each row is joined with spaces, and a null is shown as "-".
        val rows = db.rawQuery("SELECT title, container, screen, cellX, cellY, rank, itemType, appWidgetProvider FROM favorites ORDER BY _id", null).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(" ") { c.getString(it) ?: "-" } else null }.toList()
        }
        // Tools is the third row, so its _id is 102, which its children must use as their
        // container.
        val tools = rows.single { it.startsWith("Tools ") }.let { 100 + rows.indexOf(it) }
        // Hotseat rows use container -101, their position as screen, their source x, and cellY 4.
        // Folder children get ranks 0 and 1. The one-item folder is replaced by Camera at the
        // folder's cell. Mail is missing, and the store shortcut comes last at screen 10, cell
        // (3,0).
        assertEquals(listOf(
            "Phone -101 0 1 4 - 0 -",
            "Messages -101 1 3 4 - 0 -",
            "Tools -100 10 1 0 - 2 -",
            "Calculator $tools 0 0 0 0 0 -",
            "Clock $tools 0 1 0 1 0 -",
            "Camera -100 10 2 0 0 0 -",
            "- -100 11 0 0 - 4 com.example.weather/com.example.weather.WeatherWidget",
            "Mellavo Launcher -100 10 3 0 - 0 -"), rows)
    }
}
