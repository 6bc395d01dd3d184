package de.mellavo.theme_store.details

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.crashlytics.android.Crashlytics
import de.mellavo.backup.GeneralPreferences
import de.mellavo.backup.PreferencesStore
import de.mellavo.theme_store.R
import de.mellavo.theme_store.ThemeCleaner
import de.mellavo.theme_store.ThemeStorage
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeDetails
import de.mellavo.theme_store.data.models.ThemeState
import daldavex.milan.files.FileUtils
import daldavex.milan.files.unzip
import daldavex.milan.livedata.LiveEvent
import kotlin.e_2
import kotlin.math.max
import java.io.File
import java.util.concurrent.TimeUnit

class DetailsViewModel(private val appContext: Context,
                       private val eventBus: daldavex.milan.other.EventBus,
                       private val themeRepository: ThemeRepository,
                       private val generalPreferences: GeneralPreferences,
                       private val cloudBackedPreferences: PreferencesStore): android.arch.lifecycle.r() {

    companion object {
        private const val TAG = "DetailsViewModel"

        val tag: String
            get() = TAG
    }

    val state: android.arch.lifecycle.m<DetailsModel> = android.arch.lifecycle.m()
    val messages: daldavex.milan.livedata.LiveEvent<String> = LiveEvent()

    private var themeId = -1L
    private var eventSubscription: io.reactivex.b.c_2? = null
    private var ratingSubscription: io.reactivex.b.c_2? = null
    private var pollSubscription: io.reactivex.b.c_2? = null
    private var stateSubscription: io.reactivex.b.c_2? = null
    private var loadSubscription: io.reactivex.b.c_2? = null

    init {
        state.b(DetailsModel())
    }

    override fun b() {
        cancelPolling()
        eventSubscription?.v_()
        eventSubscription = null
        ratingSubscription?.v_()
        ratingSubscription = null
        stateSubscription?.v_()
        stateSubscription = null
        loadSubscription?.v_()
        loadSubscription = null
    }

    fun initializeFrom(storeItem: LocalStoreItem) {
        observeEvents()

        if (themeId != storeItem.id) {
            themeId = storeItem.id
            state.b(DetailsModel(themeDetails = ThemeDetails(storeItem)))
            loadSubscription?.v_()
            loadSubscription = null
            stateSubscription?.v_()
            stateSubscription = null
        }

        if (loadSubscription == null || loadSubscription!!.b()) {
            // Load new data
            loadSubscription = themeRepository
                .observeThemeDetails(themeId, storeItem.partnerId, storeItem.categoryId)
                .b(io.reactivex.i.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(io.reactivex.c.e<e_2<ThemeDetails, List<LocalStoreItem>>> { result ->
                    if (result.b() == null) {
                        Crashlytics.log("DetailsViewModel.initializeFrom() " +
                            "similar themes equals NULL for $themeId ${storeItem.partnerId} ${storeItem.categoryId}")
                        Crashlytics.logException(IllegalArgumentException("DetailsViewModel.initializeFrom() " +
                            "similar themes equals NULL for $themeId ${storeItem.partnerId} ${storeItem.categoryId}"))
                    } else if (result.b() == null || result.b().isEmpty()) {
                        Crashlytics.log("DetailsViewModel.initializeFrom() " +
                            "similar themes EMPTY for $themeId ${storeItem.partnerId} ${storeItem.categoryId}")
                        Crashlytics.logException(IllegalArgumentException("DetailsViewModel.initializeFrom() " +
                            "similar themes EMPTY for $themeId ${storeItem.partnerId} ${storeItem.categoryId}"))
                    }
                    state.a()!!.themeDetails = result.a()
                    state.a()!!.similarThemes = result.b()
                    state.b(state.a())
                    // Start observing theme status after details are loaded
                    observeThemeState()
                }, io.reactivex.c.e {
                    it.printStackTrace()
                    if (it.message == null) {
                        emitMessage(appContext.getString(R.string.theme_details_loading_error))
                    } else {
                        emitMessage(it.message!!)
                    }
                    loadSubscription = null
                }, io.reactivex.c.a_2 {
                    loadSubscription = null
                })
        } else {
            // Load in progress, do nothing, just start observing theme state.
            observeThemeState()
        }
    }

    fun startDownload(themeDetails: ThemeDetails, downloadUrl: String) {
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val requestId = downloadManager.enqueue(
                DownloadManager.Request(Uri.parse(downloadUrl))
                    .setTitle(themeDetails.name)
                    .setDescription(appContext.getString(R.string.theme_download_description, themeDetails.name))
                    .setAllowedOverMetered(cloudBackedPreferences.isThemeDownloadViaMetered)
        )
        io.reactivex.b_2
            .a(io.reactivex.c.a_2 { themeRepository.setDownloadId(themeDetails.id, requestId) })
            .b(io.reactivex.i.a_2.b())
            .a(io.reactivex.a.b.a_2.a())
            .b(io.reactivex.c.a_2 { observeThemeState() })
    }

    fun setUserRating(rating: Int) {
        val previousRating = state.a()!!.themeDetails!!.userRating
        state.a()!!.themeDetails?.userRating = rating
        state.b(state.a())
        themeRepository
            .giveRating(state.a()!!.themeDetails!!.id, rating)
            .b(io.reactivex.i.a_2.b())
            .a(io.reactivex.a.b.a_2.a())
            .a(io.reactivex.c.e {
                state.a()!!.themeDetails?.numberOfRatings = it.a()
                state.a()!!.themeDetails?.averageRating = it.b()
                state.b(state.a())
            }, io.reactivex.c.e {
                it.printStackTrace()
                emitMessage(appContext.getString(R.string.theme_details_set_rating_error, it.message))
                state.a()!!.themeDetails?.userRating = previousRating
                state.b(state.a())
            })
    }

    private fun observeThemeState() {
        val themeState = state.a()?.themeDetails!!
        if (!themeState.purchased) return
        if (stateSubscription == null || stateSubscription!!.b()) {
            stateSubscription = themeRepository
                .observeThemeState(themeId)
                .b(io.reactivex.i.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a(io.reactivex.c.e {
                    state.a()!!.themeState = it
                    state.b(state.a())
                    cancelPolling()
                    if (it.status == ThemeState.Status.DOWNLOADING && it.downloadId > 0) {
                        startPolling(it.downloadId)
                    }
                }, io.reactivex.c.e<Throwable> { it.printStackTrace() })
        }
    }

    private fun cancelPolling() {
        pollSubscription?.v_()
        pollSubscription = null
    }

    private fun startPolling(downloadId: Long) {
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadQuery = DownloadManager.Query().setFilterById(downloadId)
        pollSubscription = io.reactivex.o
            .a(150L, TimeUnit.MILLISECONDS)
            .b(io.reactivex.i.a_2.a())
            .a(io.reactivex.c.f({ io.reactivex.o.a(queryProgress(downloadQuery, downloadManager)) }))
            .b(io.reactivex.c.h<Int> { it == 100 || it == Int.MIN_VALUE })
            .b(io.reactivex.i.a_2.b())
            .a(io.reactivex.a.b.a_2.a())
            .a(io.reactivex.c.e {
                if (it == Int.MIN_VALUE) {
                    // Download failed.
                    themeRepository
                        .forceThemeStatus(downloadId, ThemeState.Status.NOT_DOWNLOADED)
                        .b(io.reactivex.i.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .b(io.reactivex.c.a_2 {
                            state.a()!!.themeState?.status = ThemeState.Status.NOT_DOWNLOADED
                            state.b(state.a())
                        })
                    state.a()!!.installProgress = 0
                    state.a()!!.installProgressBarVisible = false
                    state.b(state.a())
                } else if (it == 100) {
                    // Download complete
                    state.a()!!.installProgress = it
                    state.a()!!.installProgressBarVisible = true
                    state.b(state.a())
                    extractTheme(downloadId, downloadManager)
                } else {
                    // Its still downloading, just update the UI.
                    state.a()!!.installProgress = it
                    state.a()!!.installProgressBarVisible = true
                    state.b(state.a())
                }
            }, io.reactivex.c.e<Throwable> { it.printStackTrace() })
    }

    // Returns the download progress in percent, or Int.MIN_VALUE if the download failed.
    private fun queryProgress(query: DownloadManager.Query, manager: DownloadManager): Int {
        val cursor = manager.query(query)
        var progress = 100
        if (cursor.moveToFirst()) {
            when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_FAILED -> progress = Int.MIN_VALUE
                DownloadManager.STATUS_SUCCESSFUL -> progress = 100
                else -> {
                    val bytesSoFar = max(1L, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)))
                    val totalBytes = max(0L, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)))
                    progress = if (totalBytes > 0) (bytesSoFar * 100 / totalBytes).toInt() else 0
                    if (progress >= 100) progress = 99
                }
            }
        } else {
            progress = 0
        }
        cursor.close()
        return progress
    }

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
        // After a short delay, unpack the downloaded archive into the theme's folder.
        io.reactivex.o.a(true)
            .b(2, TimeUnit.SECONDS)
            .a(io.reactivex.c.f {
                val themeDir = File(
                    ThemeStorage.themeFilesDir(appContext),
                    state.a()!!.themeDetails?.id.toString()
                )
                if (themeDir.exists()) FileUtils.deleteDir(themeDir)
                themeDir.mkdirs()
                unzip(appContext.contentResolver.openInputStream(themeFileUri),
                    themeDir).extract()
                io.reactivex.o.a(true) })
            .a(io.reactivex.c.f { themeRepository.forceThemeStatus(state.a()!!.themeState!!.downloadId,
                    ThemeState.Status.DOWNLOADED)
                .d() })
            .b(io.reactivex.i.a_2.b())
            .a(io.reactivex.a.b.a_2.a())
            .a(io.reactivex.c.e { manager.remove(downloadId) }, io.reactivex.c.e {
                it.printStackTrace()
                c.a.a_2.b(it, "Failed to extract the theme archive.")
                Crashlytics.log(3, tag, "Failed to extract the theme archive.")
                Crashlytics.logException(it)
                emitMessage(appContext.getString(R.string.theme_details_download_error, it.message))
                themeRepository
                    .forceThemeStatus(downloadId, ThemeState.Status.NOT_DOWNLOADED)
                    .b(io.reactivex.i.a_2.b())
                    .a(io.reactivex.a.b.a_2.a())
                    .b(io.reactivex.c.a_2 {
                        state.a()!!.themeState?.status = ThemeState.Status.NOT_DOWNLOADED
                        state.b(state.a())
                    })
            }) }

    private fun emitMessage(s: String) {
        messages.b(s)
    }

    private fun observeEvents() {
        if (eventSubscription != null) eventSubscription!!.v_()
        eventSubscription = eventBus.observe(SetThemeProgressEvent::class.java)
            .a(io.reactivex.c.e {
                if (themeId == it.themeId) {
                    state.a()!!.installProgress = it.progress
                    state.b(state.a())
                }
            })

        if (ratingSubscription != null) ratingSubscription!!.v_()
        ratingSubscription = eventBus.observe(SetThemeErrorEvent::class.java)
            .a(io.reactivex.c.e {
                if (themeId == it.themeId) {
                    state.a()!!.installProgressBarVisible = false
                    state.a()!!.installProgress = 0
                    state.a()!!.themeState?.status = ThemeState.Status.NOT_DOWNLOADED
                    state.b(state.a())
                    ThemeCleaner.clean(appContext, generalPreferences, themeRepository)
                }
            })
    }
}
