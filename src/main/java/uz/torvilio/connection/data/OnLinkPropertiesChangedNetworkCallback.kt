/*
 * Network callback that runs the base onLinkPropertiesChanged and then posts Unit through the
 * delegated observable. Passing one shared ConnectionObservable to several callbacks routes all
 * their posts to that one object.
 */
package uz.torvilio.connection.data

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

import kz.albevo.sdk.util.observer.Observable

import uz.torvilio.connection.domain.ConnectionObservable

internal class OnLinkPropertiesChangedNetworkCallback(
    private val observable: ConnectionObservable = ConnectionObservable()
) : ConnectivityManager.NetworkCallback(), Observable<Unit> by observable {
    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        post(Unit)
    }
}
