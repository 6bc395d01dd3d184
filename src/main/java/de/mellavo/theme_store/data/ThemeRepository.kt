/*
 * Keeps a local database copy of the theme store in step with the store API and pushes item lists
 * to screens through shared reactive streams. Most reads build a local leg and a network leg and
 * join them with Maybe.concat(...).firstElement(). The network leg is subscribed only when the
 * cache leg completes empty, so cached pages win and the server is asked only for missing data.
 * Each network save writes store items, their category or type mappings and a NOT_DOWNLOADED theme
 * state per item. The lists are then handed to per-category, per-partner or purchased-theme
 * processors on the main thread. Callers must call the matching observe method before a refresh,
 * since pushes to an unregistered id or a null subject are dropped.
 */
package de.mellavo.theme_store.data

import android.app.DownloadManager
import android.content.Context

import com.google.firebase.auth.FirebaseAuth

import de.mellavo.backup.GeneralPreferences
import de.mellavo.theme_store.ThemeStorage
import de.mellavo.theme_store.data.api.ThemeStoreApi
import de.mellavo.theme_store.data.local.AppDatabase
import de.mellavo.theme_store.data.local.BannerPreferences
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.PartnerStruct
import de.mellavo.theme_store.data.models.StoreItem
import de.mellavo.theme_store.data.models.StoreItemToCategoryMapping
import de.mellavo.theme_store.data.models.StoreItemToTypeMapping
import de.mellavo.theme_store.data.models.StoreItemToTypeMapping.DownloadedViaType
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.ThemeState
import de.mellavo.theme_store.data.local.StoreItemProcessor
import de.mellavo.theme_store.data.local.ThemeStateSubject

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer

import java.io.File
import java.util.Hashtable
import java.util.concurrent.Callable

import daldavex.milan.utils.AppVersion
import daldavex.milan.utils.FileUtils
import daldavex.milan.utils.Quadruple

/**
 * Holds no store data in fields itself besides the stream registries; all durable state lives in
 * appDatabase, bannerPreferences and theme files under ThemeStorage.getThemesDir.
 */
class ThemeRepository(
    private val appContext: Context,
    private val apiService: ThemeStoreApi,
    private val appDatabase: AppDatabase,
    private val bannerPreferences: BannerPreferences,
    private val generalPreferences: GeneralPreferences,
    private val firebaseAuth: FirebaseAuth
) {
    companion object {
        /**
         * Page size for previews: the items loaded per category on the store screen and the
         * related items shown next to a theme's details.
         */
        val SMALL_PAGE_SIZE: Int = 15
        /**
         * Page size for every paged list request, local or remote, made by the refresh methods.
         */
        private const val PAGE_SIZE: Int = 40
        val logTag = "a"

        private fun toItemIds(list: List<StoreItem>): List<Long> {
            return list.map { it.id }
        }

        /**
         * Removes categories without items in place and returns the same list object. After
         * removeAt, i is stepped back so the element that slid into slot i is checked too.
         * Example: [A(empty), B(empty), C] removes A at i=0, goes back to i=0, removes B, then
         * keeps C.
         */
        private fun removeEmptyCategoriesList(list: MutableList<LocalCategory>): List<LocalCategory> {
            var i = 0
            while (i < list.size) {
                if (list[i].items.isEmpty()) {
                    list.removeAt(i)
                    i--
                }
                i++
            }
            return list
        }

        // Pairs every store item with the theme state that has the same id.
        private fun pairThemeStatesList(
            list: List<ThemeState>, list1: List<LocalStoreItem>
        ): List<Pair<ThemeState, LocalStoreItem>> {
            // The result follows the order of the store items. Equal sizes are required, and a
            // store item with no state of the same id still fails on the !! below, so callers
            // insert a state for every item before reading states back.
            if (list.size != list1.size) {
                throw IllegalArgumentException("Theme states and store items lists don't have the same size, so their items can't be paired up.")
            }
            return list1.map { storeItem ->
                val id = storeItem.id
                Pair(list.firstOrNull { state -> state.themeId == id }!!, storeItem)
            }
        }
    }

    /**
     * Reads one partner from the database. When that row, or the PartnerStruct() default used for
     * an empty query, has id -1, it downloads the full partner list, replaces the table and reads
     * the partner again. The result can still be empty if the server does not list that id.
     */
    fun observePartner(partnerId: Long): Maybe<PartnerStruct> {
        return appDatabase.partnerStructDao().get(partnerId)
            .defaultIfEmpty(PartnerStruct()).flatMap {
                if (it.id == -1L) apiService.getPartners(AppVersion.get(appContext))
                    .toMaybe().flatMap { list ->
                        appDatabase.partnerStructDao().deleteAll()
                        appDatabase.partnerStructDao().insertAll(list)
                        appDatabase.partnerStructDao().get(partnerId)
                    }
                else Maybe.just(it)
            }
    }

    /**
     * Emits the cached partner list first and then the list from the server, which also replaces
     * the table.
     */
    fun observePartners(): Observable<List<PartnerStruct>> {
        // replay().autoConnect(1) makes the database query run once and be shared by both
        // subscribers: the first concat leg and the network leg below that waits on it.
        val single =
            appDatabase.partnerStructDao().getAll().toObservable().replay().autoConnect(1)
        // The network request starts for each cached emission, so it is made only after the local
        // read has produced a list.
        val network = single.flatMap {
            apiService.getPartners(AppVersion.get(appContext))
                .flatMap { partners ->
                    appDatabase.partnerStructDao().deleteAll()
                    appDatabase.partnerStructDao().insertAll(partners)
                    Single.just(partners)
                }.toObservable()
        }
        return Observable.concat(single, network)
    }

    /**
     * Sends the rating for the signed-in user and stores the server's new rating count and average
     * for the theme. The result is that (count, average) pair.
     */
    fun giveRating(themeId: Long, rating: Int): Single<Pair<Int, Float>> {
        // Throws at call time, before any stream exists, when no user is signed in.
        val currentUser = firebaseAuth.currentUser ?: throw IllegalStateException("The user should not be able to set rating after logging out!")
        return apiService.giveRating(currentUser.uid, themeId, rating).flatMap {
            appDatabase.themeDetailsDao().updateRating(themeId, rating, it.ratingCount, it.averageRating)
            return@flatMap Single.just(Pair(it.ratingCount, it.averageRating))
        }
    }

    fun setDownloadId(themeId: Long, downloadId: Long) {
        appDatabase.themeStateDao().setDownloadId(themeId, downloadId)
    }

    /**
     * Runs lazily on subscribe. Only the APPLIED status triggers clearApplied, and it runs before
     * the update so it cannot touch the row being written.
     */
    fun setThemeStatus(themeId: Long, themeStatus: ThemeState.Status): Completable {
        return Completable.fromAction {
            if (themeStatus == ThemeState.Status.APPLIED) {
                appDatabase.themeStateDao().clearApplied()
            }
            appDatabase.themeStateDao().updateStatus(themeId, themeStatus)
        }
    }

    /**
     * Same as setThemeStatus, but the row is found by the DownloadManager download id instead of
     * the theme id.
     */
    fun forceThemeStatus(downloadId: Long, themeStatus: ThemeState.Status): Completable {
        return Completable.fromAction {
            if (themeStatus == ThemeState.Status.APPLIED) {
                appDatabase.themeStateDao().clearApplied()
            }
            appDatabase.themeStateDao().forceStatus(downloadId, themeStatus)
        }
    }

    fun observeThemeState(themeId: Long): Flowable<ThemeState> {
        return appDatabase.themeStateDao().observe(themeId)
    }

    /**
     * For every stored theme state, deletes that theme's folder under the themes directory when
     * present and marks the state NOT_DOWNLOADED. The marking happens even when no folder exists.
     * The single true emission is dropped, so callers only see completion or an error.
     */
    fun deleteAllDownloads(): Completable {
        return appDatabase.themeStateDao().getAll()
            .toObservable()
            .flatMap {
                for (item in it) {
                    // A theme's files live in a folder named after its numeric theme id.
                    val file = File(ThemeStorage.getThemesDir(appContext), item.themeId.toString())
                    if (file.exists()) FileUtils.delete(file)
                    appDatabase.themeStateDao().updateStatus(item.themeId, ThemeState.Status.NOT_DOWNLOADED)
                }
                Observable.just(true)
            }
            .ignoreElements()
    }

    /**
     * Stream of (theme state, store item) pairs for the purchased-themes list. It is null until
     * getThemeStateSubject is called and again after clearThemeStateSubject; while null, the push
     * methods do nothing.
     */
    private var themeStateSubject: ThemeStateSubject? = null

    /**
     * Lazily creates the subject and returns the same instance to every caller until it is
     * cleared.
     */
    fun getThemeStateSubject(): Flowable<List<Pair<ThemeState, LocalStoreItem>>> {
        if (themeStateSubject == null) themeStateSubject =
            ThemeStateSubject.create().also { themeStateSubject = it }
        return themeStateSubject!!
    }

    /**
     * Loads one page of purchased themes into themeStateSubject by appending. A lastItemId above 0
     * asks for the page after that id; 0 or a negative value asks for the first page. With no
     * signed-in user it completes at once without reading anything.
     */
    fun refreshStoreItems(lastItemId: Long): Completable {
        val userId = firebaseAuth.currentUser?.uid

        if (userId != null) {
            val version = AppVersion.get(appContext)

            // The local page query is chosen here, but it runs only when the concat below
            // subscribes to it.
            val localFetch = if (lastItemId > 0)
                appDatabase.storeItemDao().getPurchasedAfter(lastItemId, PAGE_SIZE)
            else
                appDatabase.storeItemDao().getPurchased(PAGE_SIZE)

            // The server leg runs only when the local page is empty, so a fully cached page never
            // reaches the network. firstElement keeps just the first list that arrives.
            return Maybe.concat(
                localFetch
                    .flatMap { local ->
                        if (local.isEmpty())
                            // Completing empty here is what lets concat move on to the server
                            // request.
                            Maybe.empty<List<Pair<ThemeState, LocalStoreItem>>>()
                        else {
                            val localItems = LocalStoreItem.convert(-1L, local)
                            val itemIds = toItemIds(local)
                            val themeStates = appDatabase.themeStateDao().getByIds(itemIds)
                            val statesAndItems = pairThemeStatesList(themeStates, localItems)
                            // Cached pairs are appended to the subject even though the server is
                            // not asked afterwards.
                            pushThemeStatesNow(statesAndItems)
                            Maybe.just(statesAndItems)
                        }
                    },
                (if (lastItemId > 0)
                    apiService.getPurchasedStoreItemsAfter(version, userId, lastItemId, PAGE_SIZE)
                else
                    apiService.getPurchasedStoreItems(version, userId, PAGE_SIZE))
                    .flatMap { online ->
                        saveStoreItemsPurchased(online, false)
                        // Purchased items get category id -1 when converted, since they are not
                        // listed under a category.
                        val localItems = LocalStoreItem.convert(-1L, online)
                        val itemIds = toItemIds(online)
                        // These states exist because saveStoreItemsPurchased just inserted one per
                        // item, so pairing by id finds a match for each.
                        val themeStates = appDatabase.themeStateDao().getByIds(itemIds)
                        val statesAndItems = pairThemeStatesList(themeStates, localItems)
                        pushThemeStatesNow(statesAndItems)
                        Single.just(statesAndItems)
                    }
                    .toMaybe()
            )
                .firstElement()
                .toSingle()
                .toCompletable()
        }

        // Logged-out callers get an empty completion, not an error.
        return Completable.complete()
    }

    /**
     * Reloads the first page of purchased themes from the server only. It replaces the stored
     * PURCHASED mappings and the subject's contents instead of appending. Without a signed-in user
     * it completes with no work.
     */
    fun refreshPurchasedThemes(): Completable {
        val userId = firebaseAuth.currentUser?.uid

        if (userId != null) {
            val version = AppVersion.get(appContext)

            return apiService.getPurchasedStoreItems(version, userId, PAGE_SIZE)
                .flatMap { online ->
                    saveStoreItemsPurchased(online, true)
                    val localItems = LocalStoreItem.convert(-1L, online)
                    val itemIds = toItemIds(online)
                    val themeStates = appDatabase.themeStateDao().getByIds(itemIds)
                    val statesAndItems = pairThemeStatesList(themeStates, localItems)
                    replaceThemeStatesNow(statesAndItems)
                    Single.just(statesAndItems)
                }
                .toMaybe()
                .toSingle()
                .toCompletable()
        }

        return Completable.complete()
    }

    fun clearThemeStateSubject() {
        themeStateSubject = null
    }

    /**
     * Appends the pairs to the current subject on the main thread as a fire-and-forget
     * subscription. The subject is read once into a local so a concurrent clear cannot turn it
     * null between the check and the use.
     */
    private fun pushThemeStatesNow(list: List<Pair<ThemeState, LocalStoreItem>>) {
        val subject = themeStateSubject
        if (subject != null) {
            // The Completable is subscribed right here and its Disposable is not kept, so the
            // caller's chain neither waits for nor sees the result of this push.
            Completable.fromAction(AppendItemsAction(subject, list))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Like pushThemeStatesNow, but ReplaceItemsAction is used in place of the append action.
     */
    private fun replaceThemeStatesNow(list: List<Pair<ThemeState, LocalStoreItem>>) {
        val subject = themeStateSubject
        if (subject != null) {
            Completable.fromAction(ReplaceItemsAction(subject, list))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * With replace set, every PURCHASED mapping is deleted before the new ones go in, so items
     * missing from this response drop out of the purchased set. Without it, mappings accumulate
     * across pages.
     */
    private fun saveStoreItemsPurchased(list: List<StoreItem>, replace: Boolean) {
        if (replace) appDatabase.storeItemToTypeMappingDao().deleteByType(DownloadedViaType.PURCHASED)
        val temp = list.toList()
        appDatabase.storeItemDao().insertAll(temp)
        val converted = StoreItemToTypeMapping.extract(temp, DownloadedViaType.PURCHASED)
        appDatabase.storeItemToTypeMappingDao().insertAll(converted)

        // A NOT_DOWNLOADED state with download id -1 is inserted per item so later getByIds calls
        // return one state for each item.
        temp.forEach {
            appDatabase.themeStateDao().insert(ThemeState(it.id, -1, ThemeState.Status.NOT_DOWNLOADED))
        }
    }

    /**
     * Builds the store home screen (featured items, first banner, categories, second banner),
     * preferring the cache and falling back to the server only when the cache gives nothing.
     */
    fun observeStoreScreen(): Maybe<Quadruple<List<LocalStoreItem>, BannerToAction?, List<LocalCategory>, BannerToStoreItem?>> {
        val userId = firebaseAuth.currentUser?.uid

        // Each stored category is given up to SMALL_PAGE_SIZE cached items.
        val categories = appDatabase.categoryDao().getAll()
            .flatMap { list ->
                val temp = mutableListOf<LocalCategory>()

                if (list.isNotEmpty())
                    list.forEach { category ->
                        temp.add(
                            LocalCategory(
                                category,
                                appDatabase.storeItemDao().getLocalItemsByCategory(category.id, SMALL_PAGE_SIZE)
                            )
                        )
                    }

                // Categories without cached items are removed so empty rows are never shown.
                Maybe.just(removeEmptyCategoriesList(temp))
            }
            .flatMap {
                // With no non-empty category left, this leg completes empty and the server request
                // below takes over. An empty result from getFeatured has the same effect.
                if (it.isEmpty())
                    Maybe.empty<Pair<List<LocalStoreItem>, List<LocalCategory>>>()
                else appDatabase.storeItemDao().getFeatured()
                    .flatMap(LocalItemsAndCategories(it))
            }
            .flatMap {
                // Banners come from preferences, which hold whatever the last server response
                // saved.
                Maybe.just(
                    Quadruple(it.first, bannerPreferences.getFirstBanner(), it.second, bannerPreferences.getSecondBanner())
                )
            }

        // Only the first screen produced is used. The remote leg is not subscribed at all when the
        // cached leg emits.
        return Maybe.concat(
            categories, fetchRemoteStoreItems(userId)
        ).firstElement()
    }

    /**
     * Always asks the server for the home screen. It saves banners and categories and purges old
     * category and featured mappings (purge = true), so the cache ends up matching this response
     * exactly.
     */
    fun fetchStoreScreen(): Maybe<Quadruple<List<LocalStoreItem>, BannerToAction?, List<LocalCategory>, BannerToStoreItem?>> {
        val userId = firebaseAuth.currentUser?.uid

        return apiService.getStoreItems(
            AppVersion.get(appContext),
            userId,
            generalPreferences.referrer,
            true
        )
            .flatMap { homepage ->
                bannerPreferences.saveFirstBanner(homepage.firstBanner)
                bannerPreferences.saveSecondBanner(homepage.secondBanner)
                // Categories are stored before their items so the category rows exist when the
                // mappings are inserted.
                appDatabase.categoryDao().insertAll(homepage.categories)
                homepage.categories.forEach { category ->
                    saveCategoryItemsFlagged(
                        category.items,
                        category.id,
                        true
                    )
                }
                saveFeaturedItemsFlagged(homepage.featured, true)
                val converted = LocalStoreItem.convert(-1L, homepage.featured)
                val unorderedCats = mutableListOf<LocalCategory>()
                for (cat in homepage.categories) {
                    if (cat.items.isNotEmpty())
                        unorderedCats.add(
                            LocalCategory(
                                cat,
                                LocalStoreItem.convert(cat.id, cat.items)
                            )
                        )
                }
                // Sorting is skipped for zero or one category. Categories the server sent without
                // items were already left out above, though their rows and mapping purge were
                // still saved.
                if (unorderedCats.size > 1) unorderedCats.sortWith(CategoryPositionComparator())
                Single.just<Quadruple<List<LocalStoreItem>, BannerToAction?, List<LocalCategory>, BannerToStoreItem?>>(Quadruple(converted, homepage.firstBanner, unorderedCats, homepage.secondBanner))
            }
            .toMaybe()
    }

    /**
     * Stores a category's items, their mappings to the category and a NOT_DOWNLOADED state per
     * item. The old mappings for this category are deleted first when purge is set. They are also
     * deleted when localItemsMissing is set and the server sent no items. Example: purge=false,
     * localItemsMissing=true with an empty list clears the category; the same flags with items
     * only add mappings on top of the old ones.
     */
    private fun saveCategoryItemsFlagged(
        storeItems: List<StoreItem>,
        id: Long,
        purge: Boolean,
        localItemsMissing: Boolean = false
    ) {
        if (purge || (localItemsMissing && storeItems.isEmpty())) appDatabase.storeItemToCategoryMappingDao().deleteByCategory(id)
        appDatabase.storeItemDao().insertAll(storeItems)
        val mappings = StoreItemToCategoryMapping.extract(id, storeItems)
        appDatabase.storeItemToCategoryMappingDao().insertAll(mappings)
        storeItems.forEach {
            appDatabase.themeStateDao().insert(ThemeState(it.id, -1, ThemeState.Status.NOT_DOWNLOADED))
        }
    }

    /**
     * Stores the featured items. With purge, every FEATURED mapping is deleted first, so the
     * featured set becomes exactly this list.
     */
    private fun saveFeaturedItemsFlagged(storeItems: List<StoreItem>, purge: Boolean) {
        if (purge) appDatabase.storeItemToTypeMappingDao().deleteByType(DownloadedViaType.FEATURED)
        appDatabase.storeItemDao().insertAll(storeItems)
        val mappings = StoreItemToTypeMapping.extract(storeItems, DownloadedViaType.FEATURED)
        appDatabase.storeItemToTypeMappingDao().insertAll(mappings)
        storeItems.forEach {
            appDatabase.themeStateDao().insert(ThemeState(it.id, -1, ThemeState.Status.NOT_DOWNLOADED))
        }
    }

    /**
     * A member extension, so it can only be called inside this class's scope. It turns raw store
     * items into LocalStoreItems for the given category id through StoreItemConverter.
     */
    fun Maybe<List<StoreItem>>.toLocalStoreItemList(categoryId: Long): Maybe<List<LocalStoreItem>> {
        return this.flatMap(StoreItemConverter(categoryId))
    }

    ///////// CATEGORY /////////

    private val categoryProcessors = Hashtable<Long, StoreItemProcessor>(2)

    /**
     * Returns the shared item stream for a category and registers it, creating it on first use. It
     * must be called before refreshes for that category can push anything.
     */
    fun observeCategoryItems(categoryId: Long): Flowable<List<LocalStoreItem>> {
        if (categoryProcessors.containsKey(categoryId))
            return categoryProcessors[categoryId]!!

        // The Hashtable starts with room for two entries and grows as more categories are
        // observed. Entries stay until removeCategoryProcessor is called.
        val processor = StoreItemProcessor.create()
        categoryProcessors[categoryId] = processor
        return processor
    }

    /**
     * Loads a page of a category's items and appends it to the registered stream. Unlike
     * refreshCategory, it does not need a signed-in user and passes a null user id through to the
     * API.
     */
    fun refreshCategoryItems(categoryId: Long, lastItemId: Long): Completable {
        val userId = firebaseAuth.currentUser?.uid

        val version = AppVersion.get(appContext)

        // lastItemId above 0 selects the page after that item; anything else selects the first
        // page.
        val fetchLocal = if (lastItemId > 0)
            appDatabase.storeItemDao().getByCategoryAfter(categoryId, lastItemId, PAGE_SIZE)
        else
            appDatabase.storeItemDao().getByCategory(categoryId, PAGE_SIZE)

        // The cached page is pushed to the stream as a side effect before being emitted, so a
        // cache hit still reaches observers.
        val maybe1 = fetchLocal.flatMap {
            if (it.isEmpty()) Maybe.empty<List<LocalStoreItem>>()
            else Maybe.just<List<LocalStoreItem>>(
                it.also { localItems -> pushCategoryItemsChange(categoryId, localItems) }
            )
        }
        // The server leg saves without purging and appends, so it adds to rather than replaces
        // what is shown. concat subscribes to it only when the cached page is empty.
        val maybe2 =
            fetchCategoryStoreItemsNow(version, userId, categoryId, lastItemId, false)
                .toMaybe()

        return Maybe.concat(maybe1, maybe2)
            .firstElement()
            .toSingle()
            .toCompletable()
    }

    /**
     * Reloads the first page of a category from the server. It purges the category's old mappings
     * and replaces the stream's contents. It does nothing without a signed-in user.
     */
    fun refreshCategory(categoryId: Long): Completable {
        val userId = firebaseAuth.currentUser?.uid

        if (userId != null)
            return fetchCategoryStoreItemsNow(AppVersion.get(appContext), userId, categoryId, -1, true)
                .toMaybe()
                .toSingle()
                .toCompletable()

        return Completable.complete()
    }

    /**
     * Only drops the registry reference. A later observeCategoryItems call creates a new, empty
     * processor.
     */
    fun removeCategoryProcessor(categoryId: Long) {
        if (categoryProcessors.containsKey(categoryId)) categoryProcessors.remove(categoryId)
    }

    /**
     * Appends items on the main thread. It does nothing when no one has observed this category, so
     * the fetched data is still saved but not shown.
     */
    private fun pushCategoryItemsChange(categoryId: Long, list: List<LocalStoreItem>) {
        if (!categoryProcessors.containsKey(categoryId)) return

        val processor = categoryProcessors[categoryId]
        processor?.let {
            Completable.fromAction(AppendItemsAction(it, list))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Replaces the stream's items on the main thread, used after a full reload. It does nothing
     * for unregistered categories.
     */
    private fun pushCategoryItemsAllChange(categoryId: Long, list: List<LocalStoreItem>) {
        if (!categoryProcessors.containsKey(categoryId)) return

        val processor = categoryProcessors[categoryId]
        processor?.let {
            Completable.fromAction(ReplaceItemsAction(it, list))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Fetches a category page from the server, saves it and pushes it to the stream. saveAll both
     * purges the stored mappings and switches the push from append to replace.
     */
    private fun fetchCategoryStoreItemsNow(
        version: String, userId: String?, categoryId: Long, lastItemId: Long, saveAll: Boolean
    ): Single<List<LocalStoreItem>> {
        // The page choice follows the same lastItemId > 0 rule as the local queries.
        return (if (lastItemId > 0)
            apiService.getStoreItemsByCategoryAfter(version, userId, categoryId, lastItemId, PAGE_SIZE, true)
        else
            apiService.getStoreItemsByCategory(version, userId, categoryId, PAGE_SIZE, true))
            .flatMap {
                saveCategoryItemsFlagged(it, categoryId, saveAll)
                val converted = LocalStoreItem.convert(categoryId, it)
                // With saveAll the shown list is replaced to match the purged cache; otherwise the
                // page is appended.
                if (saveAll)
                    pushCategoryItemsAllChange(categoryId, converted)
                else
                    pushCategoryItemsChange(categoryId, converted)
                Single.just(converted)
            }
    }

    ///////// PARTNER /////////

    private val partnerProcessors = Hashtable<Long, StoreItemProcessor>(2)

    /**
     * Partner counterpart of observeCategoryItems: one shared stream per partner id, created on
     * first call and kept until removePartnerProcessor.
     */
    fun observePartnerItems(partnerId: Long): Flowable<List<LocalStoreItem>> {
        if (partnerProcessors.containsKey(partnerId))
            return partnerProcessors[partnerId]!!

        val processor = StoreItemProcessor.create()
        partnerProcessors[partnerId] = processor
        return processor
    }

    /**
     * Partner counterpart of refreshCategoryItems: the cached page is pushed and used when
     * present, and the server is asked only otherwise. It works without a signed-in user.
     */
    fun refreshPartnerItems(partnerId: Long, lastItemId: Long): Completable {
        val userId = firebaseAuth.currentUser?.uid

        val version = AppVersion.get(appContext)

        val fetchLocal = if (lastItemId > 0)
            appDatabase.storeItemDao().getByPartnerAfter(partnerId, lastItemId, PAGE_SIZE)
        else
            appDatabase.storeItemDao().getByPartner(partnerId, PAGE_SIZE)

        val maybe1 = fetchLocal.flatMap {
            if (it.isEmpty()) Maybe.empty<List<LocalStoreItem>>()
            else {
                // Partner items are converted with category id -1 because they are not listed
                // under a category.
                val pushNow = LocalStoreItem.convert(-1L, it)
                pushPartnerItemsChange(partnerId, pushNow)
                Maybe.just<List<LocalStoreItem>>(pushNow)
            }
        }
        val maybe2 =
            fetchPartnerStoreItemsFlag(version, userId, partnerId, lastItemId, false)
                .toMaybe()

        return Maybe.concat(maybe1, maybe2)
            .firstElement()
            .toSingle()
            .toCompletable()
    }

    /**
     * Reloads a partner's first page from the server with purge and replace. It does nothing when
     * logged out.
     */
    fun refreshPartner(partnerId: Long): Completable {
        val userId = firebaseAuth.currentUser?.uid

        if (userId != null)
            return fetchPartnerStoreItemsFlag(AppVersion.get(appContext), userId, partnerId, -1, true)
                .toMaybe()
                .toSingle()
                .toCompletable()

        return Completable.complete()
    }

    fun removePartnerProcessor(partnerId: Long) {
        if (partnerProcessors.containsKey(partnerId)) partnerProcessors.remove(partnerId)
    }

    private fun pushPartnerItemsChange(partnerId: Long, list: List<LocalStoreItem>) {
        if (!partnerProcessors.containsKey(partnerId)) return

        val processor = partnerProcessors[partnerId]
        processor?.let {
            Completable.fromAction(AppendItemsAction(it, list))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Replaces a partner stream's items on the main thread, and only for a partner that has been
     * observed.
     */
    private fun pushPartnerItemsAllChange(partnerId: Long, list: List<LocalStoreItem>) {
        if (!partnerProcessors.containsKey(partnerId)) return

        val processor = partnerProcessors[partnerId]
        processor?.let {
            Completable.fromAction(ReplaceItemsAction(it, list))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        }
    }

    /**
     * Stores partner items with PARTNER type mappings and a NOT_DOWNLOADED state each.
     */
    private fun savePartnerItemsFlagged(storeItems: List<StoreItem>, purge: Boolean) {
        // The purge deletes every PARTNER mapping, not only this partner's, because the mapping
        // here carries just the type.
        if (purge) appDatabase.storeItemToTypeMappingDao().deleteByType(DownloadedViaType.PARTNER)
        appDatabase.storeItemDao().insertAll(storeItems)
        val mappings = StoreItemToTypeMapping.extract(storeItems, DownloadedViaType.PARTNER)
        appDatabase.storeItemToTypeMappingDao().insertAll(mappings)
        storeItems.forEach {
            appDatabase.themeStateDao().insert(ThemeState(it.id, -1, ThemeState.Status.NOT_DOWNLOADED))
        }
    }

    /**
     * Fetches one partner page, saves it and pushes it to the partner stream. saveAll controls
     * both the purge and whether the stream is replaced or appended.
     */
    private fun fetchPartnerStoreItemsFlag(
        version: String, userId: String?, partnerId: Long, lastItemId: Long, saveAll: Boolean
    ): Single<List<LocalStoreItem>> {
        return (if (lastItemId > 0)
            apiService.getStoreItemsByPartnerAfter(version, userId, partnerId, lastItemId, PAGE_SIZE, true)
        else
            apiService.getStoreItemsByPartner(version, userId, partnerId, PAGE_SIZE, true))
            .flatMap {
                savePartnerItemsFlagged(it, saveAll)
                val converted = LocalStoreItem.convert(-1L, it)
                if (saveAll)
                    pushPartnerItemsAllChange(partnerId, converted)
                else
                    pushPartnerItemsChange(partnerId, converted)
                Single.just(converted)
            }
    }

    /**
     * Emits up to two (details, related items) pairs: first from the database, then from the
     * server. Related items come from the theme's partner when categoryId is -1, otherwise from
     * its category, and in each case the cache is used unless it is empty.
     */
    fun observeThemeDetails(
        themeId: Long,
        partnerId: Long,
        categoryId: Long
    ): Flowable<Pair<ThemeDetails, List<LocalStoreItem>>> {
        val version = AppVersion.get(appContext)

        // A null user id is passed on to the API calls when no one is signed in.
        val userId = if (firebaseAuth.currentUser != null)
            firebaseAuth.currentUser!!.uid
        else
            null

        // concatEager subscribes to both legs at once but emits the cached result before the
        // server result. If no details are stored, the first leg completes empty and only the
        // server pair arrives.
        return Maybe.concatEager(listOf(
            if (categoryId == -1L)
                appDatabase.themeDetailsDao().get(themeId).retry(4L) { true }
                    .flatMap {
                        // The other items of the same partner, excluding this theme and capped at
                        // SMALL_PAGE_SIZE. An empty result is turned into completion so the server
                        // fetch runs.
                        val local =
                            appDatabase.storeItemDao().getOtherByPartner(themeId, partnerId, SMALL_PAGE_SIZE)
                                .flatMap { items ->
                                    if (items.isEmpty()) Maybe.empty<List<StoreItem>>()
                                    else Maybe.just(items)
                                }
                        // The partner query returns raw StoreItems, so they are converted here.
                        // The category query below already returns LocalStoreItems.
                        val fetchLocal = local.toLocalStoreItemList(-1L)
                        val fetchOnline =
                            fetchPartnerStoreItemsFlag(version, userId, partnerId, -1L, true)
                                .toMaybe()
                        // The server fetch saves with purge and replaces the partner stream, but
                        // only runs when no related items are cached.
                        Maybe.concat(fetchLocal, fetchOnline)
                            .firstElement()
                            .flatMap(ThemeDetailsWithItems(it))
                    }
            else
                appDatabase.themeDetailsDao().get(themeId).retry(4L) { true }
                    .flatMap {
                        val local =
                            appDatabase.storeItemDao().getOtherByCategory(themeId, categoryId, SMALL_PAGE_SIZE)
                                .flatMap { items ->
                                    if (items.isEmpty()) Maybe.empty<List<LocalStoreItem>>()
                                    else Maybe.just(items)
                                }
                        // Category fallback: a purging, replacing first-page fetch that concat
                        // subscribes to only when the cached list is empty.
                        val fetchOnline =
                            fetchCategoryStoreItemsNow(version, userId, categoryId, -1L, true)
                                .toMaybe()
                        Maybe.concat(local, fetchOnline)
                            .firstElement()
                            .flatMap(ThemeDetailsWithItems(it))
                    },

            apiService.getThemeDetails(version, userId, themeId)
                .flatMap {
                    // Fresh details are written to the database before the related items are
                    // looked up.
                    appDatabase.themeDetailsDao().insert(it); Single.just(it)
                }
                .flatMap {
                    // Same partner-or-category choice as the cached leg, now built on the details
                    // returned by the server.
                    if (categoryId == -1L) {
                        val local =
                            appDatabase.storeItemDao().getOtherByPartner(themeId, partnerId, SMALL_PAGE_SIZE)
                                .flatMap { items ->
                                    if (items.isEmpty()) Maybe.empty<List<StoreItem>>()
                                    else Maybe.just(items)
                                }
                        val fetchLocal = local.toLocalStoreItemList(-1L)
                        val fetchOnline =
                            fetchPartnerStoreItemsFlag(version, userId, partnerId, -1L, true)
                                .toMaybe()
                        Maybe.concat(fetchLocal, fetchOnline)
                            .firstElement()
                            .flatMap(ThemeDetailsWithItems(it))
                            .toSingle()
                    } else {
                        val local =
                            appDatabase.storeItemDao().getOtherByCategory(themeId, categoryId, SMALL_PAGE_SIZE)
                                .flatMap { items ->
                                    if (items.isEmpty()) Maybe.empty<List<LocalStoreItem>>()
                                    else Maybe.just(items)
                                }
                        val fetchOnline =
                            fetchCategoryStoreItemsNow(version, userId, categoryId, -1L, true)
                                .toMaybe()
                        return@flatMap Maybe.concat(local, fetchOnline)
                            .firstElement()
                            .flatMap(ThemeDetailsWithItems(it))
                            .toSingle()
                    }
                }
                .toMaybe()
        ))
    }

    /**
     * Returns only the URL from the server's response. It throws at call time when no user is
     * signed in.
     */
    fun getDownloadUrl(themeId: Long): Single<String> {
        val userId = firebaseAuth.currentUser?.uid

        if (userId != null)
            return apiService.getDownloadUrl(
                AppVersion.get(appContext),
                userId,
                themeId
            ).flatMap { Single.just(it.downloadUrl) }
        else throw IllegalStateException("The user should not be able to download themes after logging out!")
    }

    /**
     * Sets the local purchased flag when subscribed; the server is not contacted.
     */
    fun markPurchased(themeId: Long, purchased: Boolean): Completable =
        Completable.fromAction { appDatabase.themeDetailsDao().setPurchased(themeId, purchased) }

    /**
     * Asks the server to verify the purchase with a fixed token string. Only after that completes
     * without error is the theme marked purchased locally. It throws at call time if no user is
     * signed in.
     */
    fun verifyPurchase(themeId: Long, skuId: String): Completable =
        apiService.verifyPurchase(
            appContext.packageName,
            firebaseAuth.currentUser!!.uid,
            skuId,
            "NO TOKEN! FREE THEME!"
        )
            .toSingleDefault(true)
            .flatMapCompletable { markPurchased(themeId, true) }

    /**
     * Reads one category with its items straight from the database, with no server fallback.
     */
    fun observeCategory(categoryId: Long): Single<LocalCategory> =
        appDatabase.categoryDao().get(categoryId)

    /**
     * Deletes cached store items, both mapping tables and theme details, then refills the home
     * screen from the server. Theme states, categories and banners are not deleted here. The
     * Completable fails if the server request fails.
     */
    fun clearCache(): Completable {
        // Callable lets the deletions run lazily on subscription; its Unit result is replaced by
        // true so the chain can continue.
        return Completable.fromCallable(Callable {
            appDatabase.storeItemDao().deleteAll()
            appDatabase.storeItemToTypeMappingDao().deleteAll()
            appDatabase.storeItemToCategoryMappingDao().deleteAll()
            appDatabase.themeDetailsDao().deleteAll()
        })
            .toSingleDefault(true)
            .toMaybe()
            .flatMap {
                // Writes without purging, with localItemsMissing set, so a category the server
                // returns without items has its old mappings cleared.
                fetchRemoteStoreItems(
                    firebaseAuth.currentUser?.uid
                )
            }
            .toSingle()
            .toCompletable()
    }

    /**
     * Removes every download known to the database, resets all theme states to NOT_DOWNLOADED,
     * deletes stale store items, and then deletes each theme's files and details row.
     */
    fun deleteDownloadedThemes(): Completable {
        // The DownloadManager and themes directory are looked up when this method is called, not
        // when the Completable is subscribed.
        val downloadManager =
            appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val filesDir = ThemeStorage.getThemesDir(appContext)

        // An empty result becomes an empty list so the chain still reaches the status reset when
        // nothing was downloaded.
        return appDatabase.themeStateDao().getDownloadIds()
            .defaultIfEmpty(emptyList())
            .toObservable()
            .flatMapIterable { it }
            .map(DownloadRemover(downloadManager))
            .collect(Callable { ArrayList<Any>() },
                BiConsumer<ArrayList<Any>, Any> { list, item -> list.add(item) })
            .flatMap {
                // Runs only after collect has passed every download id through DownloadRemover, so
                // the statuses are reset after the removals.
                appDatabase.themeStateDao().setAllStatuses(ThemeState.Status.NOT_DOWNLOADED)
                appDatabase.storeItemDao().deleteStale()
                Single.just(true)
            }
            .toMaybe()
            .flatMap {
                // Files are matched through the ids of stored theme details, so a theme folder
                // with no details row is not touched here.
                appDatabase.themeDetailsDao().getAllIds()
            }
            .toObservable()
            .flatMapIterable { it }
            .map {
                // Each theme's folder is deleted when present, and its details row is always
                // deleted.
                val file = File(filesDir, it.toString())
                if (file.exists()) FileUtils.delete(file)
                appDatabase.themeDetailsDao().delete(it)
                true
            }
            .collect(Callable { ArrayList<Boolean>() },
                BiConsumer<ArrayList<Boolean>, Boolean> { list, item -> list.add(item) })
            .toCompletable()
    }

    /**
     * Fetches the home screen from the server for observeStoreScreen and clearCache. It saves the
     * data without purging category mappings, clears only categories returned without items, and
     * does not purge FEATURED mappings.
     */
    private fun fetchRemoteStoreItems(
        userId: String?
    ): Maybe<Quadruple<List<LocalStoreItem>, BannerToAction?, List<LocalCategory>, BannerToStoreItem?>> {
        return apiService.getStoreItems(
            AppVersion.get(appContext),
            userId,
            generalPreferences.referrer,
            true
        )
            .flatMap { homepage ->
                bannerPreferences.saveFirstBanner(homepage.firstBanner)
                bannerPreferences.saveSecondBanner(homepage.secondBanner)
                appDatabase.categoryDao().insertAll(homepage.categories)
                // localItemsMissing = true clears a category's old mappings only when this
                // response lists no items for it.
                homepage.categories.forEach { category ->
                    saveCategoryItemsFlagged(
                        category.items,
                        category.id,
                        false,
                        true
                    )
                }
                saveFeaturedItemsFlagged(homepage.featured, false)
                val converted = LocalStoreItem.convert(-1L, homepage.featured)
                val unorderedCats = mutableListOf<LocalCategory>()
                for (cat in homepage.categories) {
                    if (cat.items.isNotEmpty())
                        unorderedCats.add(
                            LocalCategory(
                                cat,
                                LocalStoreItem.convert(cat.id, cat.items)
                            )
                        )
                }
                // Only categories with items are shown, ordered by CategoryPositionComparator when
                // there are at least two.
                if (unorderedCats.size > 1) unorderedCats.sortWith(CategoryPositionComparator())
                Single.just<Quadruple<List<LocalStoreItem>, BannerToAction?, List<LocalCategory>, BannerToStoreItem?>>(Quadruple(converted, homepage.firstBanner, unorderedCats, homepage.secondBanner))
            }
            .toMaybe()
    }
}
