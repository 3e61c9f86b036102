/*
 * Network callback that posts Unit through its delegated ConnectionObservable each time a network
 * becomes available, so observers learn of the event but get no network details.
 */
package uz.avtoelon.connection.data

import android.net.ConnectivityManager
import android.net.Network
import kz.albevo.sdk.util.observer.Observable
import uz.avtoelon.connection.domain.ConnectionObservable

class OnAvailableNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(),
    Observable<Unit> by observable {

    override fun onAvailable(network: Network) {
        post(Unit)
    }
}
