package uz.avtoelon.postwebview.presentation

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import kz.albevo.webviewlogger.presentation.client.LoggableWebViewClient
import uz.avtoelon.postwebview.domain.PostAdvertWebViewController
import uz.avtoelon.web.WebUrlFacade

/**
 * Hands the post advert page's loading and navigation to the controller. Own site URLs stay in
 * the web view, any other URL goes to the controller. The end of loading comes from the page's
 * own script event, so only starts and main-frame errors are reported here.
 */
class PostAdvertWebViewClient(
    private val controller: PostAdvertWebViewController,
    private val webUrlFacade: WebUrlFacade,
) : LoggableWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        isOverridden(url.orEmpty())

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        isOverridden(request?.url?.toString().orEmpty())

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        controller.onPageLoadingStart()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        onMainFrameError(request)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        onMainFrameError(request)
    }

    private fun onMainFrameError(request: WebResourceRequest?) {
        if (request?.isForMainFrame != true) return
        controller.onPageLoadingError(request.url?.toString(), request.isRedirect)
    }

    private fun isOverridden(url: String): Boolean {
        if (webUrlFacade.isAvtoelonUrl(url)) return false
        controller.onUrlOverride(url)
        return true
    }
}
