package de.mellavo.theme_store.store.see_all

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.m
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.PartnerStruct
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import daldavex.milan.lifecycle.LiveEvent
import daldavex.milan.lifecycle.ViewState

class SeeAllViewModel(private val themeRepository: ThemeRepository) : ViewModel() {
  private var storeLoadDisposable: Disposable? = null
  private var pageLoadDisposable: Disposable? = null
  private val loading = m<Boolean>()
  private val viewState = m<ViewState>()
  private val errorMessage = LiveEvent<String>()
  private var categoryId = -1L
  private var partnerId = -1L
  private var items: List<LocalStoreItem> = ArrayList()

  init {
    viewState.b(ViewState.Loading())
  }

  override fun onCleared() {
    pageLoadDisposable?.dispose()
    reload()
  }

  fun loadCategory(category: LocalCategory) {
    storeLoadDisposable = themeRepository.observeCategoryItems(category.id)
        .b(AndroidSchedulers.mainThread())
        .a(object : Consumer<List<LocalStoreItem>> {
          override fun accept(data: List<LocalStoreItem>) {
            items = data
            viewState.b(ViewState.Content(data))
          }
        })
    if (categoryId != category.id) {
      items = ArrayList()
      viewState.b(ViewState.Loading())
      pageLoadDisposable?.dispose()
    }
    categoryId = category.id
    partnerId = -1L
    loadItemsAfter(-1L)
  }

  fun loadPartner(partner: PartnerStruct) {
    storeLoadDisposable = themeRepository.observePartnerItems(partner.id)
        .b(AndroidSchedulers.mainThread())
        .a(object : Consumer<List<LocalStoreItem>> {
          override fun accept(data: List<LocalStoreItem>) {
            items = data
            viewState.b(ViewState.Content(data))
          }
        })
    if (partnerId != partner.id) {
      items = ArrayList()
      viewState.b(ViewState.Loading())
      pageLoadDisposable?.dispose()
    }
    categoryId = -1L
    partnerId = partner.id
    loadItemsAfter(-1L)
  }

  fun reload() {
    themeRepository.removeCategoryProcessor(categoryId)
    themeRepository.removePartnerProcessor(partnerId)
    storeLoadDisposable?.dispose()
  }

  fun retry() {
    pageLoadDisposable?.dispose()
    if (categoryId > -1L) {
      pageLoadDisposable = themeRepository.refreshCategory(categoryId)
          .b(Schedulers.b())
          .a(AndroidSchedulers.mainThread())
          .a(Action {
            loading.b(false)
          }, Consumer { error: Throwable ->
            error.printStackTrace()
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
    else if (partnerId > -1L) {
      pageLoadDisposable = themeRepository.refreshPartner(partnerId)
          .b(Schedulers.b())
          .a(AndroidSchedulers.mainThread())
          .a(Action {
            loading.b(false)
          }, Consumer { error: Throwable ->
            error.printStackTrace()
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
  }

  fun loadMore() {
    if (items.isNotEmpty()) loadItemsAfter(items.last().id)
  }

  // Does nothing while a previous page load is still running.
  private fun loadItemsAfter(id: Long) {
    if (categoryId > -1L) {
      if (pageLoadDisposable?.isDisposed() == false) return
      pageLoadDisposable = themeRepository.refreshCategoryItems(categoryId, id)
          .b(Schedulers.b())
          .a(AndroidSchedulers.mainThread())
          .a(EmptyCompletableAction, Consumer { error: Throwable ->
            error.printStackTrace()
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
    else if (partnerId > -1L) {
      if (pageLoadDisposable?.isDisposed() == false) return
      pageLoadDisposable = themeRepository.refreshPartnerItems(partnerId, id)
          .b(Schedulers.b())
          .a(AndroidSchedulers.mainThread())
          .a(EmptyCompletableActionB, Consumer { error: Throwable ->
            error.printStackTrace()
            error.message?.let {
              setErrorMessage(it)
            }
          })
    }
  }

  private fun setErrorMessage(message: String) {
    errorMessage.b(message)
  }

  fun getLoading(): m<Boolean> {
    return loading
  }

  fun getViewState(): m<ViewState> {
    return viewState
  }

  fun getErrorMessage(): LiveEvent<String> {
    return errorMessage
  }

  private object EmptyCompletableAction : Action {
    override fun run() { }
  }

  private object EmptyCompletableActionB : Action {
    override fun run() { }
  }
}
