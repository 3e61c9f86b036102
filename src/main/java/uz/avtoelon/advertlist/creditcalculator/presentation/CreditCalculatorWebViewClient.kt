/*
 * Relays each WebView load event to the credit calculator controller in the order the WebView
 * raises them: start, finish, and errors of the main document only.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import uz.avtoelon.advertlist.creditcalculator.domain.CreditCalculatorWebViewController

/**
 * Reports the start, finish and main-frame errors of page loads to the controller.
 */
class CreditCalculatorWebViewClient(
    private val controller: CreditCalculatorWebViewController
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        controller.onPageLoadingStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // No duration is passed, because this client keeps no start time.
        controller.onPageLoadingFinish()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Errors of subresources are dropped, so only a failed main document counts as a load
        // error.
        if (request?.isForMainFrame == true) controller.onPageLoadingError()
    }
}
