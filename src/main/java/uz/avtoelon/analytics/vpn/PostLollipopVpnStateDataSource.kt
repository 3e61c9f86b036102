/*
 * Checks whether any network known to the system connectivity service has VPN transport.
 * getVpnState first gets the ConnectivityManager, then lists all networks and checks each one's
 * capabilities, returning Enabled on the first VPN match. A missing service, a network without
 * capabilities, or a RemoteException from the manager is reported as a VpnStateException.
 */
package uz.avtoelon.analytics.vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.RemoteException
import uz.avtoelon.analytics.data.VpnState

class PostLollipopVpnStateDataSource(private val applicationContext: Context) {

    @Throws(VpnStateException::class)
    fun getVpnState(): VpnState {
        val connectivityManager = getConnectivityManager()
        return getVpnStateFromConnectivityManager(connectivityManager)
    }

    @Throws(VpnStateException::class)
    private fun getConnectivityManager(): ConnectivityManager {
        val service = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        // A null service, or one that is not a ConnectivityManager, raises an exception here, so
        // the caller never gets a null manager.
        return service as? ConnectivityManager
            ?: throw VpnStateException("Connectivity Service not found!")
    }

    @Throws(VpnStateException::class)
    private fun getVpnStateFromConnectivityManager(connectivityManager: ConnectivityManager): VpnState {
        return try {
            when (isVpnEnabled(connectivityManager, getNetwork(connectivityManager))) {
                true -> VpnState.Enabled
                else -> VpnState.Disabled
            }
        } catch (e: RemoteException) {
            throw VpnStateException("Couldn't get vpn state from connectivity manager!", e)
        }
    }

    @Suppress("DEPRECATION")
    @Throws(VpnStateException::class, RemoteException::class)
    private fun getNetwork(connectivityManager: ConnectivityManager): List<Network> {
        // allNetworks is deprecated on the platform, hence the suppression; the array is turned
        // into a list before the loop.
        return connectivityManager.allNetworks.toList()
    }

    @Throws(VpnStateException::class)
    private fun isVpnEnabled(
        connectivityManager: ConnectivityManager,
        networks: List<Network>
    ): Boolean {
        for (network in networks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                ?: throw VpnStateException("Network Capabilities not found!")
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true
            }
        }
        // An empty network list also gives false, which the caller maps to Disabled.
        return false
    }
}
