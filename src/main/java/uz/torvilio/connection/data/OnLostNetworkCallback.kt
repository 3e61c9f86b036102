/*
 * Network callback that, when a network is lost, calls the base handler and then posts Unit
 * through the Observable it delegates to; the Network itself is dropped.
 */
package uz.torvilio.connection.data

import android.net.ConnectivityManager
import android.net.Network

import kz.albevo.sdk.util.observer.Observable

import uz.torvilio.connection.domain.ConnectionObservable

internal class OnLostNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(), Observable<Unit> by observable {
    override fun onLost(network: Network) {
        super.onLost(network)
        post(Unit)
    }
}
