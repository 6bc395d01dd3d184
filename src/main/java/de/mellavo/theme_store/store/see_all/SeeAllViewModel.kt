/*
 * Keeps a paged "see all" list of store items for either one category or one partner, and
 * publishes it to the screen as LiveData. loadCategory or loadPartner subscribes to the
 * repository's item stream for that id and starts a first page fetch. loadMore and retry then ask
 * the repository to refresh, and the observed stream delivers the resulting lists. The fields
 * categoryId, partnerId, items and the two disposables are shared by every method and are all
 * touched on the main thread.
 */
package de.mellavo.theme_store.store.see_all

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.PartnerStruct
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import daldavex.milan.livedata.LiveEvent
import daldavex.milan.lifecycle.ViewState

class SeeAllViewModel(private val themeRepository: ThemeRepository) : ViewModel() {
  private var storeLoadDisposable: Disposable? = null
  private var pageLoadDisposable: Disposable? = null
  private val loading = MutableLiveData<Boolean>()
  private val viewState = MutableLiveData<ViewState>()
  private val errorMessage = LiveEvent<String>()
  /**
   * -1 means nothing selected; each load method resets the other id, so at most one of these two
   * is non-negative and the branches below pick that one.
   */
  private var categoryId = -1L
  private var partnerId = -1L
  /**
   * Latest list pushed by the observed stream: its last id is the paging cursor, and its emptiness
   * decides whether a failure replaces the whole screen.
   */
  private var items: List<LocalStoreItem> = ArrayList()

  init {
    // Observers first see Loading, before any list has arrived.
    viewState.setValue(ViewState.Loading())
  }

  override fun onCleared() {
    pageLoadDisposable?.dispose()
    // reload also drops the repository processors for the current ids and stops observing them.
    reload()
  }

  fun loadCategory(category: LocalCategory) {
    // The old subscription is disposed first, so only one stream can write items and viewState.
    storeLoadDisposable?.dispose()
    storeLoadDisposable = themeRepository.observeCategoryItems(category.id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<List<LocalStoreItem>> {
          override fun accept(data: List<LocalStoreItem>) {
            items = data
            viewState.setValue(ViewState.Content(data))
          }
        })
    // Reloading the same id keeps what is on screen; a new id clears it. Emissions are delivered
    // through the main-thread scheduler after this method returns, so this reset cannot overwrite
    // fresh data.
    if (categoryId != category.id) {
      items = ArrayList()
      viewState.setValue(ViewState.Loading())
      pageLoadDisposable?.dispose()
    }
    categoryId = category.id
    partnerId = -1L
    // A cursor of -1 asks for the first page.
    loadItemsAfter(-1L)
  }

  fun loadPartner(partner: PartnerStruct) {
    storeLoadDisposable?.dispose()
    storeLoadDisposable = themeRepository.observePartnerItems(partner.id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Consumer<List<LocalStoreItem>> {
          override fun accept(data: List<LocalStoreItem>) {
            items = data
            viewState.setValue(ViewState.Content(data))
          }
        })
    if (partnerId != partner.id) {
      items = ArrayList()
      viewState.setValue(ViewState.Loading())
      pageLoadDisposable?.dispose()
    }
    categoryId = -1L
    partnerId = partner.id
    loadItemsAfter(-1L)
  }

  fun reload() {
    // One of the two ids is usually -1; both calls are made anyway.
    themeRepository.removeCategoryProcessor(categoryId)
    themeRepository.removePartnerProcessor(partnerId)
    storeLoadDisposable?.dispose()
  }

  fun retry() {
    pageLoadDisposable?.dispose()
    // Success only clears the loading flag; the new items are expected to arrive through the
    // stream subscribed in loadCategory or loadPartner.
    if (categoryId > -1L) {
      pageLoadDisposable = themeRepository.refreshCategory(categoryId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Action {
            loading.setValue(false)
          }, Consumer { error: Throwable ->
            error.printStackTrace()
            onLoadFailed(error)
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
    else if (partnerId > -1L) {
      pageLoadDisposable = themeRepository.refreshPartner(partnerId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Action {
            loading.setValue(false)
          }, Consumer { error: Throwable ->
            error.printStackTrace()
            onLoadFailed(error)
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
  }

  fun loadMore() {
    // For example, if the last item has id 42, this fetches the page after 42; with no items it
    // does nothing.
    if (items.isNotEmpty()) loadItemsAfter(items.last().id)
  }

  // Does nothing while a previous page load is still running.
  private fun loadItemsAfter(id: Long) {
    if (categoryId > -1L) {
      // A subscription that is present and not yet disposed counts as running, so repeated
      // loadMore calls fire one request.
      if (pageLoadDisposable?.isDisposed() == false) return
      pageLoadDisposable = themeRepository.refreshCategoryItems(categoryId, id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(EmptyCompletableAction, Consumer { error: Throwable ->
            error.printStackTrace()
            onLoadFailed(error)
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
    else if (partnerId > -1L) {
      if (pageLoadDisposable?.isDisposed() == false) return
      pageLoadDisposable = themeRepository.refreshPartnerItems(partnerId, id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(EmptyCompletableActionB, Consumer { error: Throwable ->
            error.printStackTrace()
            onLoadFailed(error)
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
  }

  // A failed load stops the refresh spinner, and shows the error where a first page never came.
  private fun onLoadFailed(error: Throwable) {
    loading.setValue(false)
    // Once any items are shown, a failure leaves them in place and only the errorMessage event
    // reports it.
    if (items.isEmpty()) viewState.setValue(ViewState.Error(error.message))
  }

  private fun setErrorMessage(message: String) {
    errorMessage.setValue(message)
  }

  /**
   * These getters hand out the mutable holders themselves, not read-only views.
   */
  fun getLoading(): MutableLiveData<Boolean> {
    return loading
  }

  fun getViewState(): MutableLiveData<ViewState> {
    return viewState
  }

  fun getErrorMessage(): LiveEvent<String> {
    return errorMessage
  }

  /**
   * This no-op completion handler is used because page results reach the screen through the
   * observed stream, not through this callback.
   */
  private object EmptyCompletableAction : Action {
    override fun run() { }
  }

  private object EmptyCompletableActionB : Action {
    override fun run() { }
  }
}
