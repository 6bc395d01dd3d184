package de.mellavo.theme_store.store.start_screen

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.m
import com.crashlytics.android.Crashlytics
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import io.reactivex.b.c
import io.reactivex.c.e
import io.reactivex.c.f
import io.reactivex.l
import daldavex.milan.livedata.ListState
import daldavex.milan.livedata.LiveEvent
import daldavex.milan.util.Quadruple
import daldavex.milan.widget.recycler_view.TypedListAdapter
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class StartViewModel(
    private val themeRepository: ThemeRepository
) : ViewModel() {

    private var disposable: c? = null


    val networkErrorMessage = LiveEvent<String>()
    val unknownHostMessage = LiveEvent<String>()
    val genericErrorMessage = LiveEvent<String>()


    val items = m<ListState>().apply {
        b(ListState.Loading())
    }


    override fun onCleared() {
        disposable?.v_()
        disposable = null
    }


    fun loadItems() {
        // Only subscribe again once the previous subscription has been disposed
        if (disposable?.b() != false) {
            disposable = themeRepository.observeStoreScreen()
                .a(ItemsMapper)
                .b(io.reactivex.i.a.b())
                .a(io.reactivex.a.b.a.a())
                .a(e<ArrayList<TypedListAdapter.Typed>> { list ->
                    if (list != null && list.isNotEmpty()) {
                        items.b(ListState.Success(list))
                    }
                }, e<Throwable> { e ->
                    e.printStackTrace()

                    items.b(ListState.Error(e))
                }, EmptyAction)
        }
    }


    fun refreshItems() {
        disposable?.v_()
        disposable = themeRepository.fetchStoreScreen()
            .a(RefreshItemsMapper)
            .b(io.reactivex.i.a.b())
            .a(io.reactivex.a.b.a.a())
            .a(e<ArrayList<TypedListAdapter.Typed>> { list ->
                if (list != null && list.isNotEmpty()) {
                    items.b(ListState.Success(list))
                }
            }, e<Throwable> { e ->
                e.printStackTrace()

                Crashlytics.logException(e)

                when (e) {
                    is UnknownHostException -> unknownHostMessage.b(e.message ?: "")
                    is IOException, is InterruptedIOException,
                    is SocketTimeoutException -> networkErrorMessage.b(e.message ?: "")

                    else -> e.message?.let { genericErrorMessage.b(it) }
                }
            })
    }


    private object ItemsMapper : f<Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>, l<ArrayList<TypedListAdapter.Typed>>> {
        override fun a(o: Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>): l<ArrayList<TypedListAdapter.Typed>> = o.toItemList()

        fun Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>.toItemList(
        ): l<ArrayList<TypedListAdapter.Typed>> {
            val list = arrayListOf<TypedListAdapter.Typed>()

            val (_itemsList, _banners) = this
            val (_, _, _categories, _banner) = this


            if (_itemsList != null && _itemsList.isNotEmpty()) {
                list.add(StartScreenAdapter.FeaturedItem(_itemsList))
            }

            if (_banners != null) {
                list.add(_banners)
            }

            if (_categories != null && _categories.isNotEmpty()) {
                list.add(_categories[0])

                if (_banner != null) {
                    list.add(_banner)
                }

                for (i in 1 until _categories.size) {
                    list.add(_categories[i])
                }
            }


            return l.a(list)
        }
    }


    private object RefreshItemsMapper : f<Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>, l<ArrayList<TypedListAdapter.Typed>>> {
        override fun a(o: Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>): l<ArrayList<TypedListAdapter.Typed>> = o.toItemList()

        fun Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>.toItemList(
        ): l<ArrayList<TypedListAdapter.Typed>> {
            val list = arrayListOf<TypedListAdapter.Typed>()

            val (_itemsList, _banners) = this
            val (_, _, _categories, _banner) = this


            if (_itemsList != null && _itemsList.isNotEmpty()) {
                list.add(StartScreenAdapter.FeaturedItem(_itemsList))
            }

            if (_banners != null) {
                list.add(_banners)
            }

            if (_categories != null && _categories.isNotEmpty()) {
                list.add(_categories[0])

                if (_banner != null) {
                    list.add(_banner)
                }

                for (i in 1 until _categories.size) {
                    list.add(_categories[i])
                }
            }


            return l.a(list)
        }
    }


    private object EmptyAction : io.reactivex.c.a {
        override fun run() {}
    }
}
