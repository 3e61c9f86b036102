/*
 * Keeps the last posted value and pushes each new value to subscribers held only by weak
 * reference, so a collected subscriber silently stops receiving updates. The copy-on-write list
 * lets post iterate while other threads subscribe or unsubscribe.
 */
package kz.albevo.sdk.util.observer

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

open class DefaultObservable<T> : Observable<T> {

    private val subscribers = CopyOnWriteArrayList<WeakReference<Observer<T>>>()

    /**
     * Null until the first post; read returns it without notifying anyone.
     */
    private var currentData: T? = null

    override fun post(data: T) {
        currentData = data
        subscribers.forEach { weakReference ->
            weakReference.get()?.notify(data)
        }
    }

    override fun subscribe(subscriber: Observer<T>) {
        subscribers.add(WeakReference(subscriber))
    }

    override fun unsubscribe(subscriber: Observer<T>) {
        // Drops the given subscriber together with any already collected references
        subscribers.removeAll { weakReference ->
            val observer = weakReference.get()
            observer == null || observer === subscriber
        }
    }

    override fun read(): T? {
        return currentData
    }
}
