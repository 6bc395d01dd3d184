/*
 * Relays each posted object through one shared PublishSubject to subscribers filtered by class;
 * subscribers receive only events posted after they subscribe.
 */
package daldavex.milan.other

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object EventBus {
    private val publisher = PublishSubject.create<Any>()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun <T> observe(eventType: Class<T>): Observable<T> {
        // ofType keeps instances of eventType and its subclasses, so a subscriber to a supertype
        // also receives subtype events.
        return publisher.ofType(eventType)
    }
}
