package kz.albevo.message.common.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Date
import java.util.Locale
import kz.albevo.network.data.DefaultConnectionStatusProvider
import kz.albevo.sdk.util.Utils

/**
 * Small Android helpers of the messaging screens.
 */
object AppUtils {

    @JvmStatic
    fun formatDate(date: Date, format: String, locale: Locale): String =
        Utils.formatDate(date, format, locale)

    /**
     * False when there is no context or no connection with internet capability.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean =
        context != null && DefaultConnectionStatusProvider(context).isInternetConnectionAvailable()

    /**
     * Opens the dialer with [phone]; throws ActivityNotFoundException when no app takes it.
     */
    @JvmStatic
    fun startPhoneIntent(activity: Activity?, phone: String, requestCode: Int) {
        activity?.startActivityForResult(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")), requestCode)
    }
}
