/*
 * Detects an active VPN on newer Android versions by asking ConnectivityManager for all networks
 * and checking each network's capabilities for the VPN transport. getVpnState fetches the manager
 * from the application context, lists the networks and then scans them. Each failure along the way
 * becomes VpnStateException: a missing service, a null network array, null capabilities or a
 * RemoteException.
 */
package uz.torvilio.analytics.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.RemoteException
import uz.torvilio.analytics.data.VpnState

class PostLollipopVpnStateDataSource(private val applicationContext: Context) {

    fun getVpnState(): VpnState {
        return getVpnStateFromConnectivityManager(getConnectivityManager())
    }

    private fun getConnectivityManager(): ConnectivityManager {
        val connectivityService = Context.CONNECTIVITY_SERVICE
        val manager = applicationContext.getSystemService(connectivityService)
        return (manager as? ConnectivityManager) ?: throw VpnStateException("Connectivity Service not found!")
    }

    private fun getVpnStateFromConnectivityManager(connectivityManager: ConnectivityManager): VpnState {
        return try {
            val isVpnEnabled = isVpnEnabled(connectivityManager, getNetwork(connectivityManager))
            if (isVpnEnabled) VpnState.Enabled else VpnState.Disabled
        } catch (exception: RemoteException) {
            throw VpnStateException("Couldn't get vpn state from connectivity manager!", exception)
        }
    }

    private fun getNetwork(connectivityManager: ConnectivityManager): List<Network> {
        return connectivityManager.allNetworks?.toList() ?: throw VpnStateException("ConnectivityManager networks not found!")
    }

    private fun isVpnEnabled(connectivityManager: ConnectivityManager, networks: List<Network>): Boolean {
        // The scan stops at the first VPN network. A network with null capabilities met before
        // that aborts the whole call instead of being skipped, and an empty list gives false.
        networks.forEach { network ->
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            ?: throw VpnStateException("Network Capabilities not found!")
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true
        }
        return false
    }
}
