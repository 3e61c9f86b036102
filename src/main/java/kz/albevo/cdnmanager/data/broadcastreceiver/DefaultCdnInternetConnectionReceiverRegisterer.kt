/*
 * Registers a new CdnInternetConnectionReceiver for the connectivity-change broadcast. Each call
 * to register creates and registers another receiver instance.
 */
package kz.albevo.cdnmanager.data.broadcastreceiver

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import kz.albevo.cdnmanager.domain.broadcastreceiver.CdnInternetConnectionReceiverRegisterer

class DefaultCdnInternetConnectionReceiverRegisterer(private val context: Context) :
    CdnInternetConnectionReceiverRegisterer {

    override fun register() {
        val internetConnectionReceiver = CdnInternetConnectionReceiver()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // From API 34 on, the export flag is passed explicitly; older versions use the overload
        // without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(
                internetConnectionReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(internetConnectionReceiver, intentFilter)
        }
    }
}
