/*
 * Reports whether the active network currently has the internet capability, using the
 * ConnectivityManager fetched once at construction. Any missing link gives false: no connectivity
 * service, no active network, or no capabilities for that network.
 */
package kz.albevo.network.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kz.albevo.network.domain.ConnectionStatusProvider

class DefaultConnectionStatusProvider(context: Context) : ConnectionStatusProvider {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /**
     * Read on every call, so it follows the connection as it changes.
     */
    override fun isInternetConnectionAvailable(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
