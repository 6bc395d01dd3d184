/*
 * Tests ThemeRepository against a local theme store server and a statistics server, with a Room
 * database, signed in as user-1. Each test instance starts both servers. Before each test, the
 * system properties point the module at them and a fresh repository is built. The io helpers run
 * each Rx call on the io scheduler, block for its result, and then idle the main looper so posted
 * work has run before the asserts. The tests cover the start screen with its cache, paging,
 * partners, theme details, purchases, downloads, ratings, sign-in changes and statistics
 * notifications.
 */
package de.mellavo.theme_store.data

import android.os.Looper
import com.de.mellavo.launcher.common.CommonModule
import com.de.mellavo.launcher.common.GsonFactory
import com.de.mellavo.launcher.common.GeneralPreferencesFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import de.mellavo.stubs.StatisticsServer
import de.mellavo.stubs.ThemeStoreServer
import de.mellavo.theme_store.ThemeModule
import de.mellavo.theme_store.ThemeStatistics
import de.mellavo.theme_store.ThemeStorage
import de.mellavo.theme_store.data.local.AppDatabase
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.ThemeState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ThemeRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val auth = FirebaseAuth.getInstance()
    /**
     * Both servers start when the instance is created and are stopped in tearDown.
     */
    private val server = ThemeStoreServer().start()
    private val statistics = StatisticsServer().start()
    private val module = ThemeModule()
    private lateinit var database: AppDatabase
    private lateinit var repository: ThemeRepository

    @Before
    fun setUp() {
        // Set before the repository and Retrofit are built below, so every call in the test goes
        // to this instance's servers.
        System.setProperty(ThemeModule.API_URL_PROPERTY, server.baseUrl)
        System.setProperty(ThemeModule.STATISTICS_URL_PROPERTY, statistics.baseUrl)
        val gson = GsonFactory.create(CommonModule()).provide()
        val preferences = GeneralPreferencesFactory.create(CommonModule(), { app }, { gson }).provide()
        database = module.provideAppDatabase(app)
        repository = module.provideThemeRepository(app, module.provideThemeApi(module.provideRetrofit(gson)),
            database, module.provideBannerPreferences(app, gson), preferences, auth)
        // Purchases, ratings and download URLs in the tests are made as user-1.
        auth.updateCurrentUser(FirebaseUser("user-1", "Tester"))
    }

    @After
    fun tearDown() {
        auth.signOut()
        server.stop()
        statistics.stop()
        database.close()
    }

    /**
     * blockingGet rethrows RuntimeExceptions as they are and wraps checked exceptions, which is
     * why the tests look at the cause for IOException.
     */
    private fun <T> io(single: Single<T>): T = single.subscribeOn(Schedulers.io()).blockingGet().also { idle() }
    private fun <T> io(maybe: Maybe<T>): T? = maybe.subscribeOn(Schedulers.io()).blockingGet().also { idle() }
    private fun io(completable: Completable) = completable.subscribeOn(Schedulers.io()).blockingAwait().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Verifies each id with sku "theme_<id>". A paid theme makes the server refuse, and the
     * HttpException escapes from io.
     */
    private fun purchaseFree(vararg themeIds: Long) = themeIds.forEach { io(repository.verifyPurchase(it, "theme_$it")) }

    @Test
    fun startScreenComesFromTheServerThenFromTheCache() {
        val remote = io(repository.observeStoreScreen())!!
        // The result is a four-part tuple: themes, banner, categories, and an item holding the
        // store item.
        assertEquals(listOf(3L, 2L, 1L), remote.first.map { it.id })
        assertEquals(BannerToAction.Action.LICENSED_PARTNERS, remote.second!!.action)
        assertEquals(listOf("Popular", "New", "Patterns"), remote.third.map { it.name })
        assertEquals(listOf(5L, 3L, 2L, 1L), remote.third[0].items.map { it.id })
        // The start screen carries only 15 of the Patterns category's items; category 3 pages up
        // to 50.
        assertEquals(15, remote.third[2].items.size)
        assertEquals(4L, remote.fourth!!.storeItem.id)

        // a lookup subscribed again runs its own query, though other queries ran between
        val patterns = repository.observeCategory(3)
        val categories = database.categoryDao().getAll()
        assertEquals("Patterns", io(patterns).name)
        val all = io(categories)!!.map { it.name }
        database.themeDetailsDao().get(2)
        database.themeStateDao().getDownloadIds()
        assertEquals("Patterns", io(patterns).name)
        assertEquals(all, io(categories)!!.map { it.name })

        // With the server down, the cached start screen is returned unchanged, while a forced
        // fetch fails with an IOException.
        server.stop()
        assertEquals(remote, io(repository.observeStoreScreen()))
        assertTrue(runCatching { io(repository.fetchStoreScreen()) }.exceptionOrNull()?.cause is IOException)
    }

    @Test
    fun categoryItemsArePagedUntilTheEnd() {
        val items = repository.observeCategoryItems(3).test()
        // -1 asks for the first page: 40 items, from 149 down to 110.
        io(repository.refreshCategoryItems(3, -1))
        assertEquals((149L downTo 110L).toList(), items.values().last().map { it.id })
        // The last id shown, 110, fetches the next page, 109 to 100, appended to the first.
        io(repository.refreshCategoryItems(3, 110))
        assertEquals((149L downTo 100L).toList(), items.values().last().map { it.id })
        io(repository.refreshCategoryItems(3, 100))
        // Asking after 100 adds nothing, and the list stays at 50.
        assertEquals(50, items.values().last().size)

        // the first page comes from the cache when the screen opens again
        repository.removeCategoryProcessor(3)
        val again = repository.observeCategoryItems(3).test()
        server.stop()
        io(repository.refreshCategoryItems(3, -1))
        assertEquals((149L downTo 110L).toList(), again.values().last().map { it.id })
    }

    @Test
    fun partnersAndTheirItems() {
        // toList gathers every emission: first the empty cache, then the server's three partners.
        val partners = repository.observePartners().subscribeOn(Schedulers.io()).toList().blockingGet()
        assertEquals(listOf(emptyList(), listOf("Studio Nord", "Pixelwerk", "Neuland Design")), partners.map { it.map { p -> p.name } })
        assertEquals("Studio Nord", io(repository.observePartner(1))!!.name)

        val items = repository.observePartnerItems(1).test()
        io(repository.refreshPartnerItems(1, -1))
        assertEquals(listOf(5L, 2L, 1L), items.values().last().map { it.id })
        val none = repository.observePartnerItems(3).test()
        io(repository.refreshPartnerItems(3, -1))
        // A partner with no items still emits exactly once, with an empty list.
        assertEquals(listOf(emptyList<Long>()), none.values().map { it.map { item -> item.id } })
    }

    @Test
    fun themeDetailsComeWithSimilarThemes() {
        // blockingLast waits for the server's emission after any cached one.
        val (details, similar) = repository.observeThemeDetails(2, 1, -1).subscribeOn(Schedulers.io()).blockingLast()
        assertEquals("Midnight Fjord", details.name)
        assertEquals(199, details.price)
        assertFalse(details.purchased)
        assertEquals(listOf(5L, 2L, 1L), similar.map { it.id })

        // once cached, the details come from the database first and the similar themes of a category leave it out
        io(repository.refreshCategoryItems(1, -1))
        // blockingFirst takes the database's emission. With category 1 cached, the similar list is
        // 5, 3, 1.
        val (_, sameCategory) = repository.observeThemeDetails(2, 1, 1).subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(listOf(5L, 3L, 1L), sameCategory.map { it.id })
    }

    @Test
    fun addingAFreeThemeMarksItPurchasedAndUnlocksItsDownload() {
        // Caches theme 1's details first, so the DAO read below finds a row to be marked
        // purchased.
        repository.observeThemeDetails(1, 1, -1).subscribeOn(Schedulers.io()).blockingLast()
        purchaseFree(1)
        assertTrue(io(database.themeDetailsDao().get(1))!!.purchased)
        // The download URL is the server base plus themes/<id>.zip.
        assertEquals("${server.baseUrl}themes/1.zip", io(repository.getDownloadUrl(1)))
    }

    @Test
    fun aPaidThemeIsNotUnlockedWithoutAPurchaseToken() {
        repository.observeThemeDetails(2, 1, -1).subscribeOn(Schedulers.io()).blockingLast()
        val error = runCatching { purchaseFree(2) }.exceptionOrNull()
        // The paid theme is refused with 402 and is left unpurchased, so its download URL is
        // refused with 403.
        assertEquals(402, (error as HttpException).code())
        assertFalse(io(database.themeDetailsDao().get(2))!!.purchased)
        assertEquals(403, (runCatching { io(repository.getDownloadUrl(2)) }.exceptionOrNull() as HttpException).code())

        auth.signOut()
        // Without a user, getDownloadUrl throws as soon as it is called, before any subscription,
        // so no io helper is needed.
        assertTrue(runCatching { repository.getDownloadUrl(1) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun purchasedThemesArePagedWithTheirStates() {
        // Purchases 42 themes, 100 to 141.
        purchaseFree(*(100L..141L).toList().toLongArray())
        val themes = repository.getThemeStateSubject().test()
        io(repository.refreshStoreItems(-1))
        // The first page holds 40: 141 down to 102, none of them downloaded yet.
        assertEquals((141L downTo 102L).toList(), themes.values().last().map { it.second.id })
        assertTrue(themes.values().last().all { it.first.status == ThemeState.Status.NOT_DOWNLOADED })
        io(repository.refreshStoreItems(102))
        // Paging after 102 appends the last two, 101 and 100.
        assertEquals((141L downTo 100L).toList(), themes.values().last().map { it.second.id })

        io(repository.refreshPurchasedThemes())
        // Refreshing the purchased themes leaves only the first 40.
        assertEquals(40, themes.values().last().size)
    }

    @Test
    fun ratingAThemeUpdatesItsAverage() {
        repository.observeThemeDetails(1, 1, -1).subscribeOn(Schedulers.io()).blockingLast()
        // Rating a theme that has not been purchased is refused with 403.
        assertEquals(403, (runCatching { io(repository.giveRating(1, 5)) }.exceptionOrNull() as HttpException).code())
        purchaseFree(1)
        // The result pairs the user's rating with the new average. The cached details then show 5
        // ratings averaging 4.6.
        assertEquals(Pair(5, 4.6f), io(repository.giveRating(1, 5)))
        val details = io(database.themeDetailsDao().get(1))!!
        assertEquals(listOf(5, 5, 4.6f), listOf(details.userRating, details.numberOfRatings, details.averageRating))
    }

    @Test
    fun signInClearsTheCacheAndSignOutDeletesDownloads() {
        auth.signOut()
        // Signed out, theme 1 shows as not purchased. After signing in and purchasing, clearCache
        // lets the next start screen show it purchased.
        assertFalse(io(repository.observeStoreScreen())!!.first.single { it.id == 1L }.purchased)
        auth.updateCurrentUser(FirebaseUser("user-1", "Tester"))
        purchaseFree(1)
        io(repository.clearCache())
        assertTrue(io(repository.observeStoreScreen())!!.first.single { it.id == 1L }.purchased)

        repository.observeThemeDetails(1, 1, -1).subscribeOn(Schedulers.io()).blockingLast()
        io(repository.setThemeStatus(1, ThemeState.Status.DOWNLOADED))
        val files = File(ThemeStorage.getThemesDir(app), "1").apply { mkdirs() }
        // Signing out, then deleting, must remove the theme's folder and its cached details, reset
        // its state, and show it unpurchased again.
        auth.signOut()
        io(repository.deleteDownloadedThemes())
        assertFalse(files.exists())
        assertNull(io(database.themeDetailsDao().get(1)))
        // getByIds is a plain blocking call, wrapped in a Single so it runs on the io scheduler.
        assertEquals(ThemeState.Status.NOT_DOWNLOADED, io(Single.fromCallable { database.themeStateDao().getByIds(listOf(1L)) }).single().status)
        assertFalse(io(repository.observeStoreScreen())!!.first.single { it.id == 1L }.purchased)
    }

    @Test
    fun statisticsServerGetsPurchasesAndSamsungStoreOpenings() {
        val api = module.provideStatisticsApi(GsonFactory.create(CommonModule()).provide())
        ThemeStatistics.notifyPurchase(api, app, 2, "Midnight Fjord", "EUR", 199, "user-1")
        ThemeStatistics.notifyStoreOpened(api, app, 5, "Nordlicht Galaxy", "install-7")
        // Each entry is the endpoint name followed by the JSON body. The two notifications can
        // arrive in either order, so they are sorted: the store-opened endpoint sorts before the
        // purchase one.
        val received = listOf(statistics.received.poll(5, TimeUnit.SECONDS), statistics.received.poll(5, TimeUnit.SECONDS)).sorted()
        assertTrue(received[0]!!.startsWith("notify_samsung_ts_opened.php {") && received[0]!!.contains("\"userId\":\"install-7\""))
        assertTrue(received[1]!!.startsWith("notify_theme_purchased.php {") && received[1]!!.contains("\"price\":199"))
    }
}
