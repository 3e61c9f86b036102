/*
 * Passes a payment URL to PaymentWebViewController to open natively; a null context or URL returns
 * false with no call.
 */
package uz.avtoelon.newpayment.presentation

import android.content.Context

class NativeAppLauncher(
    private val paymentWebViewController: PaymentWebViewController
) {

    fun launchPayme(context: Context?, url: String?): Boolean {
        if (context == null || url == null) return false

        paymentWebViewController.onStartNativeAppWith(url)
        return true
    }
}
