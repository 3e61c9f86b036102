/*
 * Contract for registering and unregistering ConnectivityManager network callbacks, singly or as
 * one configured set.
 */
package uz.avtoelon.connection

import android.net.ConnectivityManager

interface ConnectionMonitorInitializer {

    fun init()

    fun startListening(networkCallback: ConnectivityManager.NetworkCallback): Boolean

    fun stopListening(networkCallback: ConnectivityManager.NetworkCallback)

    fun stopAllListening()

}
