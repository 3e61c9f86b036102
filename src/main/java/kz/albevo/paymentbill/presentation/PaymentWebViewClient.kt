package kz.albevo.paymentbill.presentation

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kz.albevo.paymentbill.presentation.controller.PaymentBillWebViewController

private const val TEL_SCHEME = "tel:"

/**
 * Reports the page's loading to [controller]; "tel:" links open the dialer instead.
 */
class PaymentWebViewClient(
    private val controller: PaymentBillWebViewController
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString().orEmpty()
        if (!url.startsWith(TEL_SCHEME)) return false
        controller.onCallEvent(url.removePrefix(TEL_SCHEME))
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        controller.onPageLoadStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        controller.onPageLoaded()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only the page itself failing is an error; a failed image or script is not.
        if (request?.isForMainFrame == true) controller.onPageError()
    }
}
