/*
 * Network callback that runs the base onCapabilitiesChanged and then posts Unit through its
 * delegated ConnectionObservable. The capabilities themselves are not passed on, so observers
 * learn only that a change happened.
 */
package uz.torvilio.connection.data

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import kz.albevo.sdk.util.observer.Observable

import uz.torvilio.connection.domain.ConnectionObservable

internal class OnCapabilitiesChangedNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(), Observable<Unit> by observable{
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        post(Unit)
    }
}
