/*
 * Forwards WebView page-load events to the auto credit controller and times each load.
 * onPageStarted stamps the clock, onPageFinished reports the elapsed milliseconds, and errors are
 * passed on only for the main document.
 */
package uz.avtoelon.advert.autocredit.presentation

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import uz.avtoelon.advert.autocredit.domain.AutoCreditWebViewController

/**
 * Reports page loads to the controller; the finish carries the milliseconds since the load
 * started.
 */
class AutoCreditWebViewClient(
    private val controller: AutoCreditWebViewController
) : WebViewClient() {

    /**
     * Zero until the first onPageStarted, so a finish arriving before any start measures from
     * zero.
     */
    private var loadingStartTime = 0L

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Each start overwrites the stamp, so a finish measures from the latest start. For
        // example, a start at 1000 and a finish at 1350 report 350.
        loadingStartTime = System.currentTimeMillis()
        controller.onPageLoadingStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        controller.onPageLoadingFinish(System.currentTimeMillis() - loadingStartTime)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failed subresources are ignored. Only a failed main document reaches the controller.
        if (request?.isForMainFrame == true) controller.onPageLoadingError()
    }
}
