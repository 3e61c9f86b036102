/*
 * Registers a fixed list of network callbacks with the system ConnectivityManager under one shared
 * request, and unregisters the same list later. init and stopAllListening both walk the
 * constructor list, so callbacks passed only to startListening must be stopped one by one.
 */
package uz.avtoelon.connection.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import kz.albevo.sdk.util.Logger
import uz.avtoelon.connection.ConnectionMonitorInitializer

class DefaultConnectionMonitorInitializer(
    private val context: Context,
    private val networkRequest: NetworkRequest = NetworkRequest.Builder().build(),
    private val networkCallbacks: List<ConnectivityManager.NetworkCallback> = emptyList()
) : ConnectionMonitorInitializer {

    private val TAG = Logger.makeLogTag(DefaultConnectionMonitorInitializer::class.java.simpleName)

    /**
     * Resolved on first use and null if the service is absent or of another type; then every
     * register and unregister call does nothing.
     */
    private val connectivityManager: ConnectivityManager? by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    override fun init() {
        // Results of startListening are dropped here, so a failed registration shows only in the
        // log.
        networkCallbacks.forEach { networkCallback ->
            startListening(networkCallback)
        }
    }

    override fun startListening(networkCallback: ConnectivityManager.NetworkCallback): Boolean {
        return try {
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
            // True even when the manager is null, because the safe call skips registration without
            // throwing; false only if registration throws.
            true
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to register networkCallback: $networkCallback")
            false
        }
    }

    override fun stopListening(networkCallback: ConnectivityManager.NetworkCallback) {
        try {
            // Unregistering a callback that is not registered throws in ConnectivityManager; that
            // is caught and logged instead of propagated.
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to unregister networkCallback: $networkCallback")
        }
    }

    override fun stopAllListening() {
        networkCallbacks.forEach { networkCallback ->
            stopListening(networkCallback)
        }
    }

}
