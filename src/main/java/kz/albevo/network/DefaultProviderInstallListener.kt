package kz.albevo.network

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("DefaultProviderInstallListener")

/**
 * When the security provider can't be updated but the user can fix it, Play services shows its
 * notification for that; otherwise the failure is only logged.
 */
internal class DefaultProviderInstallListener(
    private val context: Context
) : ProviderInstaller.ProviderInstallListener {

    override fun onProviderInstalled() = Unit

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        val availability = GoogleApiAvailability.getInstance()
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorNotification(context, errorCode)
        } else {
            Logger.w(TAG, "Security provider update failed, code $errorCode")
        }
    }
}
