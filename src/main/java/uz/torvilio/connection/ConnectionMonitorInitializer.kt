/*
 * Contract for registering ConnectivityManager network callbacks, either one at a time or as a
 * configured set, and for unregistering them.
 */
package uz.torvilio.connection

import android.net.ConnectivityManager

interface ConnectionMonitorInitializer {
    fun init()

    fun startListening(networkCallback: ConnectivityManager.NetworkCallback) : Boolean

    fun stopListening(networkCallback: ConnectivityManager.NetworkCallback)

    fun stopAllListening()
}
