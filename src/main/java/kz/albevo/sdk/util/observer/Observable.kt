package kz.albevo.sdk.util.observer

/**
 * Holds the last posted value and pushes each new one to its subscribers.
 */
interface Observable<T> {
    fun post(data: T)
    fun subscribe(subscriber: Observer<T>)
    fun unsubscribe(subscriber: Observer<T>)
    fun read(): T?
}
