package de.mellavo.theme_store.data.local

import de.mellavo.theme_store.data.models.LocalStoreItem
import de.mellavo.theme_store.data.models.ThemeState
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import org.reactivestreams.Subscriber

/**
 * A paged list that the repository fills: [insertAll] appends a page, [replaceAll] replaces the whole
 * list with a new first page. Subscribers get the whole list after each change.
 */
@Suppress("UNCHECKED_CAST")
open class PagedListProcessor<T> : Flowable<List<T>>() {
    /**
     * Keeps the latest list and replays it to each new subscriber.
     */
    private val processor = BehaviorProcessor.create<List<T>>()

    override fun subscribeActual(subscriber: Subscriber<in List<T>>) = processor.subscribe(subscriber)

    /**
     * Before the first emission the current value is null and counts as empty. Appending [c] after
     * [a, b] emits [a, b, c].
     */
    fun insertAll(items: List<Any>) = processor.onNext(processor.value.orEmpty() + items as List<T>)

    /**
     * The cast is unchecked, so an element of the wrong type is only caught where a subscriber
     * reads it.
     */
    fun replaceAll(items: List<Any>) = processor.onNext(items as List<T>)
}

class StoreItemProcessor : PagedListProcessor<LocalStoreItem>() {
    companion object {
        fun create() = StoreItemProcessor()
    }
}

class ThemeStateSubject : PagedListProcessor<Pair<ThemeState, LocalStoreItem>>() {
    companion object {
        fun create() = ThemeStateSubject()
    }
}
