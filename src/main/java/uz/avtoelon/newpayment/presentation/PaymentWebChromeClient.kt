/*
 * Passes each WebView loading progress value to a ProgressChangeController after the default
 * handling.
 */
package uz.avtoelon.newpayment.presentation

import android.webkit.WebChromeClient
import android.webkit.WebView

class PaymentWebChromeClient(
    private val progressChangeController: ProgressChangeController,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressChangeController.onProgressChanged(newProgress)
    }
}
