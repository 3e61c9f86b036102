/*
 * Network callback that posts Unit through its delegated ConnectionObservable whenever a network's
 * link properties change, dropping the network and properties themselves.
 */
package uz.avtoelon.connection.data

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import kz.albevo.sdk.util.observer.Observable
import uz.avtoelon.connection.domain.ConnectionObservable

class OnLinkPropertiesChangedNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(),
    Observable<Unit> by observable {

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        // The superclass handler runs before observers are notified.
        super.onLinkPropertiesChanged(network, linkProperties)
        post(Unit)
    }
}
