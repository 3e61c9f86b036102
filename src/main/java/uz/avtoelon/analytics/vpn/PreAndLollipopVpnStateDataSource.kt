/*
 * Reports whether a VPN is active by listing the device's network interfaces and checking whether
 * any interface that is up is named tun0 or ppp0. getVpnState gathers the interfaces and turns the
 * result of that name check into Enabled or Disabled. A SocketException while listing the
 * interfaces is rethrown as VpnStateException.
 */
package uz.avtoelon.analytics.vpn

import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import uz.avtoelon.analytics.data.VpnState

private const val NETWORK_INTERFACE_PPP0 = "ppp0"
private const val NETWORK_INTERFACE_TUN0 = "tun0"

object PreAndLollipopVpnStateDataSource {

    fun getVpnState(): VpnState {
        return getVpnStateFromNetworkInterfaces(getNetworkInterfaces())
    }

    private fun getNetworkInterfaces(): List<NetworkInterface> {
        try {
            return Collections.list(NetworkInterface.getNetworkInterfaces())
        } catch (exception: SocketException) {
            throw VpnStateException("Couldn't get network interfaces!", exception)
        }
    }

    private fun getVpnStateFromNetworkInterfaces(networkInterfaces: List<NetworkInterface>): VpnState {
        return if(isVpnEnabled(networkInterfaces)) VpnState.Enabled else VpnState.Disabled
    }

    private fun isVpnEnabled(networkInterfaces: List<NetworkInterface>): Boolean {
        // Interfaces that are down are dropped first, so a configured but inactive tun0 still
        // gives Disabled. An empty interface list gives false.
        return networkInterfaces
                    .filter { networkInterface -> networkInterface.isUp }
                    .mapNotNull { networkInterface -> networkInterface.name }
                .any { name -> name == NETWORK_INTERFACE_TUN0 || name == NETWORK_INTERFACE_PPP0 }
    }
}
