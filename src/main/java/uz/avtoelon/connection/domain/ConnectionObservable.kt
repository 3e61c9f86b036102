/*
 * Wraps the inherited observable's post, read, subscribe and unsubscribe in one shared lock, so on
 * one instance these four overrides never run at the same time as each other.
 */
package uz.avtoelon.connection.domain

import kz.albevo.sdk.util.observer.DefaultObservable
import kz.albevo.sdk.util.observer.Observer

class ConnectionObservable : DefaultObservable<Unit>() {

    private val mutex = Any()

    override fun post(data: Unit) {
        synchronized(mutex) {
            super.post(data)
        }
    }

    override fun read() =
        synchronized(mutex) {
            super.read()
        }

    override fun subscribe(subscriber: Observer<Unit>) {
        synchronized(mutex) {
            super.subscribe(subscriber)
        }
    }

    override fun unsubscribe(subscriber: Observer<Unit>) {
        synchronized(mutex) {
            super.unsubscribe(subscriber)
        }
    }
}
