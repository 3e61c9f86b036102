/*
 * Answers whether the active network reaches the internet by asking ConnectivityManager. A missing
 * service, no active network or no capabilities all count as offline.
 */
package kz.albevo.authentication.data.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kz.albevo.authentication.domain.NetworkInfoProvider

/**
 * Asks the connectivity service whether the active network reaches the internet.
 */
class DefaultNetworkInfoProvider(
    private val applicationContext: Context
) : NetworkInfoProvider {

    override fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        // This checks only the INTERNET capability, which says the network should reach the
        // internet, not that the connection has been validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
