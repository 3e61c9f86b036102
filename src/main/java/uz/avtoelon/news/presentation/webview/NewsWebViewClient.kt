package uz.avtoelon.news.presentation.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kz.albevo.network.domain.ConnectionStatusProvider
import uz.avtoelon.news.domain.NewsWebViewController

/**
 * Full host name including the www prefix, not the bare domain.
 */
private const val YOUTUBE_HOST = "www.youtube.com"

/**
 * Hands the news page's loading to the controller. YouTube links go to onUrlOverride, so they
 * open outside the web view; other links load in it. A main-frame error is shown when its code is
 * tracked or the device is offline.
 */
class NewsWebViewClient(
    private val controller: NewsWebViewController,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val trackedErrorCodesProvider: NewsWebTrackedErrorCodesProvider
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        if (url.host != YOUTUBE_HOST) return false
        controller.onUrlOverride(url.toString())
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        controller.onPageLoadingStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        controller.onPageLoadingFinish()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != true) return
        if (trackedErrorCodesProvider.canShowErrorForCode(error?.errorCode ?: 0) ||
            !connectionStatusProvider.isInternetConnectionAvailable()
        ) {
            controller.onPageLoadingError()
        }
    }
}
