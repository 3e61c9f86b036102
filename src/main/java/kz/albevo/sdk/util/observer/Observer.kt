/*
 * Subscriber type that Observable's subscribe and unsubscribe take.
 */
package kz.albevo.sdk.util.observer

interface Observer<T> {
    fun notify(data: T)
}
