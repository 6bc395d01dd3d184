/*
 * Builds the start screen's mixed list of featured themes, banners and categories from the theme
 * repository, and publishes it as list state plus one-off error events. loadItems subscribes to
 * observeStoreScreen, and its errors become a ListState.Error. refreshItems replaces any current
 * subscription with fetchStoreScreen, and its errors are logged and sent to a message event chosen
 * by exception type. Both paths run on the io scheduler and publish on the main thread. onCleared
 * disposes whichever subscription is active.
 */
package de.mellavo.theme_store.store.start_screen

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import com.crashlytics.android.Crashlytics
import de.mellavo.theme_store.data.ThemeRepository
import de.mellavo.theme_store.data.models.BannerToAction
import de.mellavo.theme_store.data.models.BannerToStoreItem
import de.mellavo.theme_store.data.models.LocalCategory
import de.mellavo.theme_store.data.models.LocalStoreItem
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import daldavex.milan.livedata.ListState
import daldavex.milan.livedata.LiveEvent
import daldavex.milan.utils.Quadruple
import daldavex.milan.widget.recycler_view.TypedListAdapter
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class StartViewModel(
    private val themeRepository: ThemeRepository
) : ViewModel() {

    /**
     * Holds either the observe subscription or the refresh subscription, never both. Refreshing
     * disposes the old one first.
     */
    private var disposable: Disposable? = null


    /**
     * These one-shot events are set only by refreshItems failures.
     */
    val networkErrorMessage = LiveEvent<String>()
    val unknownHostMessage = LiveEvent<String>()
    val genericErrorMessage = LiveEvent<String>()


    /**
     * Starts as Loading and stays there until a non-empty list or an observe error arrives.
     */
    val items = MutableLiveData<ListState>().apply {
        value = ListState.Loading()
    }


    override fun onCleared() {
        disposable?.dispose()
        disposable = null
    }


    fun loadItems() {
        // Only subscribe again once the previous subscription has been disposed
        if (disposable?.isDisposed != false) {
            disposable = themeRepository.observeStoreScreen()
                .flatMap(ItemsMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ArrayList<TypedListAdapter.Typed>> { list ->
                    if (list != null && list.isNotEmpty()) {
                        // An empty result is ignored, so items keeps its previous state, which is
                        // Loading on first use.
                        items.value = ListState.Success(list)
                    }
                }, Consumer<Throwable> { e ->
                    e.printStackTrace()

                    items.value = ListState.Error(e)
                }, EmptyAction)
        }
    }


    fun refreshItems() {
        disposable?.dispose()
        disposable = themeRepository.fetchStoreScreen()
            .flatMap(RefreshItemsMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ArrayList<TypedListAdapter.Typed>> { list ->
                if (list != null && list.isNotEmpty()) {
                    items.value = ListState.Success(list)
                }
            }, Consumer<Throwable> { e ->
                e.printStackTrace()

                Crashlytics.logException(e)

                // UnknownHostException is an IOException, so it must be tested first to get its
                // own message. A null message becomes an empty string here.
                when (e) {
                    is UnknownHostException -> unknownHostMessage.setValue(e.message ?: "")
                    is IOException, is InterruptedIOException,
                    is SocketTimeoutException -> networkErrorMessage.setValue(e.message ?: "")

                    else -> e.message?.let { genericErrorMessage.setValue(it) }
                }
            })
    }


    /**
     * Orders the screen as follows: the featured carousel, the action banner, the first category,
     * the store-item banner, then the remaining categories. For categories [A, B, C] with both
     * banners present, the result is [Featured, actionBanner, A, itemBanner, B, C]. Null or empty
     * parts are skipped.
     */
    private object ItemsMapper : Function<Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>, Maybe<ArrayList<TypedListAdapter.Typed>>> {
        override fun apply(o: Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>): Maybe<ArrayList<TypedListAdapter.Typed>> = o.toItemList()

        fun Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>.toItemList(
        ): Maybe<ArrayList<TypedListAdapter.Typed>> {
            val list = arrayListOf<TypedListAdapter.Typed>()

            // The first two destructurings take the featured items and the action banner. The
            // second line takes the categories and the store-item banner.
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

                // The store-item banner sits after the first category. With no categories it is
                // dropped entirely.
                if (_banner != null) {
                    list.add(_banner)
                }

                for (i in 1 until _categories.size) {
                    list.add(_categories[i])
                }
            }


            return Maybe.just(list)
        }
    }


    /**
     * Produces the same ordering as ItemsMapper for the refresh stream.
     */
    private object RefreshItemsMapper : Function<Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>, Maybe<ArrayList<TypedListAdapter.Typed>>> {
        override fun apply(o: Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>): Maybe<ArrayList<TypedListAdapter.Typed>> = o.toItemList()

        fun Quadruple<List<LocalStoreItem>?, BannerToAction?, List<LocalCategory>?, BannerToStoreItem?>.toItemList(
        ): Maybe<ArrayList<TypedListAdapter.Typed>> {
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


            return Maybe.just(list)
        }
    }


    /**
     * A completion callback with no effect, so loadItems leaves items unchanged when the stream
     * completes.
     */
    private object EmptyAction : Action {
        override fun run() {}
    }
}
