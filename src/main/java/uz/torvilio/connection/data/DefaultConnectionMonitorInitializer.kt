/*
 * Registers ConnectivityManager network callbacks against one shared NetworkRequest, which
 * defaults to a plain builder request with no callbacks. init registers the constructor list, and
 * stopAllListening unregisters that same list, so callbacks passed straight to startListening are
 * not covered by it. Failures are logged as warnings, not thrown.
 */
package uz.torvilio.connection.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest

import kz.albevo.sdk.util.Logger

import uz.torvilio.connection.ConnectionMonitorInitializer

/**
 * реализация [ConnectionMonitorInitializer] по умолчанию
 *
 * @param context
 * @param networkRequest описание запроса [NetworkRequest]
 * @param networkCallbacks список канбеков на сетевые события [ConnectivityManager.NetworkCallback]
 */
internal class DefaultConnectionMonitorInitializer(
    private val context: Context,
    private val networkRequest: NetworkRequest = NetworkRequest.Builder().build(),
    private val networkCallbacks: List<ConnectivityManager.NetworkCallback> = listOf(),
) : ConnectionMonitorInitializer {

    private val TAG: String = Logger.makeLogTag(DefaultConnectionMonitorInitializer::class.java.simpleName)

    /**
     * Resolved on first use. The safe cast gives null when the lookup yields nothing usable, and
     * then every call below is skipped.
     */
    private val connectivityManager: ConnectivityManager? by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    override fun init() {
        // Each result is ignored, so one failed registration does not stop the rest.
        networkCallbacks.forEach { networkCallback ->
            startListening(networkCallback)
        }
    }

    override fun startListening(networkCallback: ConnectivityManager.NetworkCallback): Boolean {
        return try {
            connectivityManager?.registerNetworkCallback(
                networkRequest,
                networkCallback
            )
            // Also reached when connectivityManager is null, because the safe call then skips
            // registration without throwing.
            true
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to register networkCallback: $networkCallback")
            false
        }
    }

    override fun stopListening(networkCallback: ConnectivityManager.NetworkCallback) {
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Logger.w(TAG, "Failed to unregister networkCallback: $networkCallback")
        }
    }

    override fun stopAllListening() {
        networkCallbacks.forEach { stopListening(it) }
    }
}
