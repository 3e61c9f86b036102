/*
 * Network callback that posts Unit through its delegated ConnectionObservable whenever a network
 * is lost, so observers hear of each loss without knowing which network.
 */
package uz.avtoelon.connection.data

import android.net.ConnectivityManager
import android.net.Network
import kz.albevo.sdk.util.observer.Observable
import uz.avtoelon.connection.domain.ConnectionObservable

class OnLostNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(),
    Observable<Unit> by observable {

    override fun onLost(network: Network) {
        super.onLost(network)
        post(Unit)
    }
}
