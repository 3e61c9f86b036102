package kz.torvilio.cdnmanager.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import kz.torvilio.cdnmanager.domain.CdnCookiesRepository

class CdnInternetConnectionReceiver(private val cdnCookiesRepository: CdnCookiesRepository) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions and a null context are ignored.
        if (intent?.action?.equals(ConnectivityManager.CONNECTIVITY_ACTION) == true &&
            context != null
        ) {
            val connectivityManager = context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A disconnect broadcast also arrives with this action, so CDN loading starts only
            // when an active network is actually connected.
            if (!isOnline(connectivityManager)) {
                return
            }
            cdnCookiesRepository.loadCdn()
        }
    }
    private fun isOnline(connectivityManager: ConnectivityManager): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnected)
    }
}
