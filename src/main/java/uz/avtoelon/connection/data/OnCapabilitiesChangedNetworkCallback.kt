/*
 * Network callback that posts Unit through its delegated ConnectionObservable whenever a network's
 * capabilities change; observers only learn that a change happened, not which network or
 * capability.
 */
package uz.avtoelon.connection.data

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kz.albevo.sdk.util.observer.Observable
import uz.avtoelon.connection.domain.ConnectionObservable

class OnCapabilitiesChangedNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(),
    Observable<Unit> by observable {

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // The superclass handler runs before observers are notified.
        super.onCapabilitiesChanged(network, networkCapabilities)
        post(Unit)
    }
}
