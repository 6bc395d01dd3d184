/*
 * Drives a theme details screen: it loads a store item's details and similar themes, posts them
 * through a single mutable DetailsModel in `state`, and sends one-off texts through `messages`.
 * `initializeFrom` must run first. It sets `themeId` and starts the load, and once details arrive,
 * `observeThemeState` watches the repository's download status for purchased themes. While the
 * status is DOWNLOADING, a DownloadManager poll turns bytes into a percent. At 100 the archive is
 * unpacked into the theme folder and the status is forced to DOWNLOADED. Fields of the model are
 * changed in place and then re-posted, so observers always get the same object back.
 */
package de.mellavo.theme_store.details

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.crashlytics.android.Crashlytics
import de.mellavo.backup.GeneralPreferences
import de.mellavo.backup.PreferencesStore
import de.mellavo.theme_store.R
import de.mellavo.theme_store.ThemeStoreHelper
import de.mellavo.theme_store.ThemeStorage
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.ThemeState
import daldavex.milan.utils.FileUtils
import daldavex.milan.files.unzip
import daldavex.milan.livedata.LiveEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import kotlin.math.max
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Main-thread callbacks change the model held in `state`, while repository, DownloadManager and
 * unzip work runs on io or computation schedulers.
 */
class DetailsViewModel(private val appContext: Context,
                       private val eventBus: daldavex.milan.other.EventBus,
                       private val themeRepository: ThemeRepository,
                       private val generalPreferences: GeneralPreferences,
                       private val cloudBackedPreferences: PreferencesStore): android.arch.lifecycle.ViewModel() {

    companion object {
        private const val TAG = "DetailsViewModel"

        /**
         * Public read-only view of the private TAG constant, also used as the Crashlytics log tag.
         */
        val tag: String
            get() = TAG
    }

    /**
     * Always holds a model from construction on, which is why the code below can use
     * `state.value!!` without checks.
     */
    val state: android.arch.lifecycle.MutableLiveData<DetailsModel> = android.arch.lifecycle.MutableLiveData()
    val messages: daldavex.milan.livedata.LiveEvent<String> = LiveEvent()

    /**
     * Holds -1 until the first `initializeFrom`, so the first real item always counts as a change
     * of theme.
     */
    private var themeId = -1L
    private var eventSubscription: Disposable? = null
    private var ratingSubscription: Disposable? = null
    private var pollSubscription: Disposable? = null
    private var stateSubscription: Disposable? = null
    private var loadSubscription: Disposable? = null

    /**
     * Seeds an empty model so observers and the later `!!` reads never see null.
     */
    init {
        state.value = DetailsModel()
    }

    /**
     * Disposes only the five tracked subscriptions. Stopping the poll first keeps its callbacks
     * from writing to the model after the ViewModel is gone.
     */
    override fun onCleared() {
        cancelPolling()
        eventSubscription?.dispose()
        eventSubscription = null
        ratingSubscription?.dispose()
        ratingSubscription = null
        stateSubscription?.dispose()
        stateSubscription = null
        loadSubscription?.dispose()
        loadSubscription = null
    }

    /**
     * Can be called again for the same item, for example after a rotation. Only a different id
     * resets the model and subscriptions, while the same id reuses a running load.
     */
    fun initializeFrom(storeItem: LocalStoreItem) {
        // Re-subscribes the event-bus handlers on every call, because `observeEvents` disposes the
        // earlier ones first.
        observeEvents()

        if (themeId != storeItem.id) {
            themeId = storeItem.id
            // Shows the store item's own fields at once, before the full details arrive.
            state.value = DetailsModel(themeDetails = ThemeDetails(storeItem))
            loadSubscription?.dispose()
            loadSubscription = null
            stateSubscription?.dispose()
            stateSubscription = null
            cancelPolling()
        }

        // A load that finished or failed has set `loadSubscription` to null, so the next call
        // reloads. A load still running is left alone.
        if (loadSubscription == null || loadSubscription!!.isDisposed) {
            // Load new data
            loadSubscription = themeRepository
                .observeThemeDetails(themeId, storeItem.partnerId, storeItem.categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Pair<ThemeDetails, List<LocalStoreItem>>> { result ->
                    if (result.second == null) {
                        // A null or empty similar-themes list is logged as a breadcrumb and a
                        // non-fatal exception, but the model is still updated with it.
                        Crashlytics.log("DetailsViewModel.initializeFrom() " +
                            "similar themes equals NULL for $themeId ${storeItem.partnerId} ${storeItem.categoryId}")
                        Crashlytics.logException(IllegalArgumentException("DetailsViewModel.initializeFrom() " +
                            "similar themes equals NULL for $themeId ${storeItem.partnerId} ${storeItem.categoryId}"))
                    } else if (result.second == null || result.second.isEmpty()) {
                        Crashlytics.log("DetailsViewModel.initializeFrom() " +
                            "similar themes EMPTY for $themeId ${storeItem.partnerId} ${storeItem.categoryId}")
                        Crashlytics.logException(IllegalArgumentException("DetailsViewModel.initializeFrom() " +
                            "similar themes EMPTY for $themeId ${storeItem.partnerId} ${storeItem.categoryId}"))
                    }
                    state.value!!.themeDetails = result.first
                    state.value!!.similarThemes = result.second
                    // Posting the same instance again is what tells observers that fields changed
                    // in place.
                    state.value = state.value
                    // Start observing theme status after details are loaded
                    observeThemeState()
                }, Consumer {
                    it.printStackTrace()
                    if (it.message == null) {
                        // Falls back to a generic string when the throwable has no message.
                        emitMessage(appContext.getString(R.string.theme_details_loading_error))
                    } else {
                        emitMessage(it.message!!)
                    }
                    // Clearing the reference lets a later `initializeFrom` start a fresh load.
                    loadSubscription = null
                }, Action {
                    loadSubscription = null
                })
        } else {
            // Load in progress, do nothing, just start observing theme state.
            observeThemeState()
        }
    }

    /**
     * Metered-network use follows the cloud-backed preference. The returned request id is the key
     * later used for polling, extraction and status updates.
     */
    fun startDownload(themeDetails: ThemeDetails, downloadUrl: String) {
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val requestId = downloadManager.enqueue(
                DownloadManager.Request(Uri.parse(downloadUrl))
                    .setTitle(themeDetails.name)
                    .setDescription(appContext.getString(R.string.theme_download_description, themeDetails.name))
                    .setAllowedOverMetered(cloudBackedPreferences.isThemeDownloadViaMetered)
        )
        // The download id is saved on the io thread first, so the state watch started afterwards
        // can see DOWNLOADING with this id and begin polling.
        Completable
            .fromAction(Action { themeRepository.setDownloadId(themeDetails.id, requestId) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action { observeThemeState() })
    }

    /**
     * Updates the rating in the UI before the server answers, and puts the previous value back if
     * the call fails.
     */
    fun setUserRating(rating: Int) {
        val previousRating = state.value!!.themeDetails!!.userRating
        state.value!!.themeDetails?.userRating = rating
        state.value = state.value
        themeRepository
            .giveRating(state.value!!.themeDetails!!.id, rating)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The reply pair carries the new number of ratings first and the new average
                // second.
                state.value!!.themeDetails?.numberOfRatings = it.first
                state.value!!.themeDetails?.averageRating = it.second
                state.value = state.value
            }, Consumer {
                it.printStackTrace()
                emitMessage(appContext.getString(R.string.theme_details_set_rating_error, it.message))
                state.value!!.themeDetails?.userRating = previousRating
                state.value = state.value
            })
    }

    private fun observeThemeState() {
        // Requires details to be loaded; unpurchased themes have no download state to watch.
        val themeState = state.value?.themeDetails!!
        if (!themeState.purchased) return
        // Only one state subscription runs at a time, so repeated calls from the load,
        // `initializeFrom` and `startDownload` don't stack.
        if (stateSubscription == null || stateSubscription!!.isDisposed) {
            stateSubscription = themeRepository
                .observeThemeState(themeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    state.value!!.themeState = it
                    state.value = state.value
                    // Every status update restarts polling from scratch, so at most one poll runs,
                    // and only while the status is DOWNLOADING with a positive download id.
                    cancelPolling()
                    if (it.status == ThemeState.Status.DOWNLOADING && it.downloadId > 0) {
                        startPolling(it.downloadId)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

    private fun cancelPolling() {
        pollSubscription?.dispose()
        pollSubscription = null
    }

    private fun startPolling(downloadId: Long) {
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadQuery = DownloadManager.Query().setFilterById(downloadId)
        // Checks DownloadManager every 150 ms. `takeUntil` passes the terminal value (100 or
        // Int.MIN_VALUE) on to the subscriber and then ends the stream.
        pollSubscription = Observable
            .interval(150L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .flatMap(Function<Long, Observable<Int>> { Observable.just(queryProgress(downloadQuery, downloadManager)) })
            .takeUntil(Predicate<Int> { it == 100 || it == Int.MIN_VALUE })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Int.MIN_VALUE means failed or no matching row: the stored status is reset and
                // the progress bar hidden.
                if (it == Int.MIN_VALUE) {
                    // Download failed.
                    themeRepository
                        .forceThemeStatus(downloadId, ThemeState.Status.NOT_DOWNLOADED)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action {
                            state.value!!.themeState?.status = ThemeState.Status.NOT_DOWNLOADED
                            state.value = state.value
                        })
                    state.value!!.installProgress = 0
                    state.value!!.installProgressBarVisible = false
                    state.value = state.value
                } else if (it == 100) {
                    // Download complete
                    state.value!!.installProgress = it
                    state.value!!.installProgressBarVisible = true
                    state.value = state.value
                    // Extraction starts once, because `takeUntil` stops the poll after this value.
                    extractTheme(downloadId, downloadManager)
                } else {
                    // Its still downloading, just update the UI.
                    state.value!!.installProgress = it
                    state.value!!.installProgressBarVisible = true
                    state.value = state.value
                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    // Returns the download progress in percent, or Int.MIN_VALUE if the download failed or is gone.
    private fun queryProgress(query: DownloadManager.Query, manager: DownloadManager): Int {
        val cursor = manager.query(query)
        var progress = 100
        if (cursor.moveToFirst()) {
            when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_FAILED -> progress = Int.MIN_VALUE
                DownloadManager.STATUS_SUCCESSFUL -> progress = 100
                else -> {
                    // Example: 512 of 2048 bytes gives 512*100/2048 = 25. An unknown total (the
                    // column is negative) clamps to 0 and gives 0%.
                    val bytesSoFar = max(1L, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)))
                    val totalBytes = max(0L, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)))
                    progress = if (totalBytes > 0) (bytesSoFar * 100 / totalBytes).toInt() else 0
                    // Caps a running download at 99, so 100 only comes from STATUS_SUCCESSFUL and
                    // extraction never starts early.
                    if (progress >= 100) progress = 99
                }
            }
        } else {
            progress = Int.MIN_VALUE
        }
        cursor.close()
        return progress
    }

    /**
     * Returns null when DownloadManager has no row for the id.
     */
    private fun queryLocalUri(downloadId: Long, manager: DownloadManager): Uri? {
        var fileUri: Uri? = null
        val cursor: Cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
        if (cursor.moveToFirst()) {
            fileUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
        }
        cursor.close()
        return fileUri
    }

    private fun extractTheme(downloadId: Long, manager: DownloadManager) {
        val themeFileUri = queryLocalUri(downloadId, manager)
        // Each theme unpacks into a folder named after its id under the themes directory.
        val themeDir = File(
            ThemeStorage.getThemesDir(appContext),
            state.value!!.themeDetails?.id.toString()
        )
        // After a short delay, unpack the downloaded archive into the theme's folder.
        Observable.just(true)
            .delay(2, TimeUnit.SECONDS)
            .flatMap(Function<Boolean, Observable<Boolean>> {
                // Removes any earlier copy so the archive unpacks into an empty folder.
                if (themeDir.exists()) FileUtils.delete(themeDir)
                themeDir.mkdirs()
                // Reads the downloaded file through the ContentResolver using the local URI from
                // DownloadManager.
                unzip(appContext.contentResolver.openInputStream(themeFileUri),
                    themeDir).extract()
                // The status is forced to DOWNLOADED only after unpacking finishes without
                // throwing.
                Observable.just(true) })
            .flatMap(Function<Boolean, Observable<Boolean>> { themeRepository.forceThemeStatus(downloadId,
                    ThemeState.Status.DOWNLOADED)
                .toSingleDefault(true).toObservable() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { manager.remove(downloadId) }, Consumer {
                // Any failure in the delay, unpack or status step ends here: it is logged, the
                // user is told, and the theme is marked NOT_DOWNLOADED again.
                it.printStackTrace()
                Timber.w(it, "Failed to extract the theme archive.")
                Crashlytics.log(3, tag, "Failed to extract the theme archive.")
                Crashlytics.logException(it)
                emitMessage(appContext.getString(R.string.theme_details_download_error, it.message))
                themeRepository
                    .forceThemeStatus(downloadId, ThemeState.Status.NOT_DOWNLOADED)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        state.value!!.themeState?.status = ThemeState.Status.NOT_DOWNLOADED
                        state.value = state.value
                    })
            }) }

    /**
     * Sets a LiveEvent, meant for one-off messages such as error toasts.
     */
    private fun emitMessage(s: String) {
        messages.value = s
    }

    /**
     * Both handlers check `themeId` when an event arrives, so events for other themes are ignored
     * even after the item changes.
     */
    private fun observeEvents() {
        if (eventSubscription != null) eventSubscription!!.dispose()
        eventSubscription = eventBus.observe(SetThemeProgressEvent::class.java)
            .subscribe(Consumer {
                if (themeId == it.themeId) {
                    state.value!!.installProgress = it.progress
                    state.value = state.value
                }
            })

        if (ratingSubscription != null) ratingSubscription!!.dispose()
        ratingSubscription = eventBus.observe(SetThemeErrorEvent::class.java)
            .subscribe(Consumer {
                if (themeId == it.themeId) {
                    state.value!!.installProgressBarVisible = false
                    state.value!!.installProgress = 0
                    state.value!!.themeState?.status = ThemeState.Status.NOT_DOWNLOADED
                    state.value = state.value
                    // After the UI is reset, any theme marked for deletion is cleaned up through
                    // ThemeStoreHelper.
                    ThemeStoreHelper.deleteMarkedTheme(appContext, generalPreferences, themeRepository)
                }
            })
    }
}
