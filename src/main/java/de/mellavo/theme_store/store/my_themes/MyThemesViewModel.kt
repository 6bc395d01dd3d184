/*
 * Holds the state of the my-themes screen, which starts as Loading. loadThemes subscribes to the
 * repository's theme state stream and publishes each list as Content on the main thread. It also
 * starts a store item fetch, and later pages are requested through loadFirstTheme. A single fetch
 * subscription is shared by page loads and refreshes; refreshes cancel it, while page loads wait
 * for it. Errors that carry a message are passed to errorEvent.
 */
package de.mellavo.theme_store.store.my_themes

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import daldavex.milan.livedata.LiveEvent
import daldavex.milan.lifecycle.ViewState

class MyThemesViewModel(private val themeRepository: ThemeRepository) : ViewModel() {

    private var listDisposable: Disposable? = null
    private var fetchDisposable: Disposable? = null

    private val viewStateLiveData = MutableLiveData<ViewState>()
    val viewState: MutableLiveData<ViewState>
        get() = viewStateLiveData
    val errorEvent = LiveEvent<String>()

    /**
     * The last emitted list, kept so loadFirstTheme can page from its final item; it stays empty
     * until the stream emits.
     */
    private var themes: List<Pair<ThemeState, LocalStoreItem>> = emptyList()

    init {
        viewStateLiveData.setValue(ViewState.Loading())
    }

    /**
     * Cancels any running fetch, then clears and disposes the theme state subscription.
     */
    override fun onCleared() {
        fetchDisposable?.dispose()
        stopLoading()
    }

    fun loadThemes() {
        listDisposable = themeRepository.getThemeStateSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { themes -> run {
                    this.themes = themes
                    viewStateLiveData.setValue(ViewState.Content(this.themes))
                }}
        // Passes -1 as the id for the first fetch.
        loadTheme(-1)
    }

    fun stopLoading() {
        themeRepository.clearThemeStateSubject()
        listDisposable?.dispose()
    }

    fun refreshThemes() {
        // Cancels running local store items fetch operation
        fetchDisposable?.dispose()
        // The running fetch was disposed just above, so a refresh always starts even while a page
        // load is in flight.
        fetchDisposable = themeRepository
                .refreshPurchasedThemes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshNoOpAction, ::handleError)
    }

    // Loads the page after the last theme shown; with no themes there is nothing to page from.
    fun loadFirstTheme() {
        if (themes.isNotEmpty()) loadTheme(themes.last().second.id)
    }

    private fun loadTheme(id: Long) {
        // A null subscription gives null == false, which is false, so the fetch starts; a live one
        // makes the call return without starting another.
        if (fetchDisposable?.isDisposed == false)
            return
        fetchDisposable = themeRepository.refreshStoreItems(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadNoOpAction, ::handleError)
    }

    private fun handleError(e: Throwable) {
        e.printStackTrace()
        // A throwable without a message is only printed and never reaches errorEvent.
        if (e.message != null) {
            showError(e.message.toString())
        }
    }

    private fun showError(message: String) = errorEvent.setValue(message)
}
