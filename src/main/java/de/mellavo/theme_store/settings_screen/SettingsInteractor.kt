/*
 * Deletes all theme downloads on an IO thread and shows a success snackbar on the main thread. The
 * single disposable field lets only one delete run at a time, and errors are only printed.
 */
package de.mellavo.theme_store.settings_screen

import android.view.View
import de.mellavo.theme_store.R
import de.mellavo.theme_store.SnackbarHelper
import de.mellavo.theme_store.data.ThemeRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SettingsInteractor(
    private val fragment: SettingsFragment,
    private val themeRepository: ThemeRepository
) {
    fun getFragment(): SettingsFragment {
        return fragment
    }

    private var disposable: Disposable? = null

    fun clearThemesCache(view: View) {
        val disposable = this.disposable
        // For example, if the user taps twice quickly, only one delete starts, because the second
        // tap returns here while the first subscription is still live.
        if ((disposable != null) && !disposable.isDisposed) return
        this.disposable = themeRepository.deleteAllDownloads()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Action {
                    override fun run() {
                        // The snackbar is skipped once the fragment has lost its activity, such as
                        // when the screen closed before the delete finished.
                        if (getFragment().activity != null) {
                            SnackbarHelper.showSnackbar(
                                view,
                                R.string.settings_Clear_cache_success_message
                            )
                        }
                    }
                },
                ErrorConsumer
            )
    }

    private object ErrorConsumer: Consumer<Any> {
        override fun accept(throwable: Any) {
            // The error path is handed a Throwable, so this cast holds.
            logError((throwable as Throwable))
        }

        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
