/*
 * Performs the store screen's theme housekeeping through the repository and preferences.
 * syncThemes asks ThemeStoreHelper to delete the theme marked in preferences. refreshIfNeeded
 * deletes every downloaded theme when a preferences flag requests it. That deletion runs on the IO
 * scheduler, and its single Disposable is kept so a second deletion is not started while the first
 * is active.
 */
package de.mellavo.theme_store.store

import android.arch.lifecycle.ViewModel
import android.content.Context
import de.mellavo.backup.GeneralPreferences
import de.mellavo.theme_store.ThemeStoreHelper
import de.mellavo.theme_store.data.ThemeRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class StoreViewModel(
    private val appContext: Context,
    private val generalPreferences: GeneralPreferences,
    private val themeRepository: ThemeRepository
) : ViewModel() {

    private var disposable: Disposable? = null

    private object NoOpAction : Action {
        override fun run() {

        }
    }

    fun syncThemes() {
        ThemeStoreHelper.deleteMarkedTheme(
            appContext,
            generalPreferences,
            themeRepository
        )
    }

    // Deletes all downloads once a refresh has been requested,
    // unless a previous deletion is still running.
    fun refreshIfNeeded() {
        if (generalPreferences.isDeleteDownloadedThemesFiles()) {
            // The flag is cleared before the running-deletion check, so a request that arrives
            // during an active deletion is consumed without starting another one.
            generalPreferences.setDeleteDownloadedThemesFiles(false)
            disposable?.let {
                if (!it.isDisposed) {
                    return
                }
            }
            // Success needs no handling, hence the empty action, and failures are only printed by
            // ViewModelErrorLogger.
            disposable = themeRepository.deleteAllDownloads()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoOpAction, ViewModelErrorLogger)
        }
    }

    private object ViewModelErrorLogger : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            logError(error)
        }

        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

}
