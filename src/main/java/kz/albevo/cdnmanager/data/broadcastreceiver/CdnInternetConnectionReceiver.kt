/*
 * Reacts to connectivity-change broadcasts by asking the injected cookies facade to cancel and
 * invalidate its CDN cookies, but only when a context is supplied and the device reports a
 * connected active network.
 */
package kz.albevo.cdnmanager.data.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CdnInternetConnectionReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved from Koin on first access, so the facade is only looked up once a matching online
     * broadcast arrives.
     */
    private val cdnCookiesFacade: CdnCookiesFacade by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, null context or any other action is ignored.
        if (intent?.action?.equals(ConnectivityManager.CONNECTIVITY_ACTION) == true &&
            context != null
        ) {
            val connectivityManager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!isOnline(connectivityManager)) {
                return
            }
            // The best host may differ on the new network, so the next request measures again.
            cdnCookiesFacade.cancelAndSetCookiesInvalid()
        }
    }
    private fun isOnline(connectivityManager: ConnectivityManager): Boolean {
        // A null active network means no default network, which counts as offline, so cookies are
        // left untouched.
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnected)
    }
}
