/*
 * Network callback that, on each onAvailable event, posts Unit through the Observable it delegates
 * to, by default a new ConnectionObservable per instance.
 */
package uz.torvilio.connection.data

import android.net.ConnectivityManager
import android.net.Network

import kz.albevo.sdk.util.observer.Observable

import uz.torvilio.connection.domain.ConnectionObservable

internal class OnAvailableNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(), Observable<Unit> by observable{
    override fun onAvailable(network: Network) {
        post(Unit)
    }
}
