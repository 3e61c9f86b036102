/*
 * Subscribes itself to the given callback when built, then reposts each notification through a
 * locked observable that it also exposes as its own Observable.
 */
package uz.avtoelon.connection.domain

import kz.albevo.sdk.util.observer.Observable
import kz.albevo.sdk.util.observer.Observer

class OnConnectionAvailableNotifier(
    private val observable: ConnectionObservable = ConnectionObservable(),
    connectionCallback: Observable<Unit>,
) : Observable<Unit> by observable, Observer<Unit> {

    init {
        connectionCallback.subscribe(this)
    }

    override fun notify(data: Unit) {
        observable.post(data)
    }
}
