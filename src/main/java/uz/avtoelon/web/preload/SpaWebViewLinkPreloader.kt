package uz.avtoelon.web.preload

import android.content.Context
import android.webkit.WebView
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Logger
import kz.albevo.webviewlogger.presentation.client.LoggableWebViewClient

private const val PRELOAD_ENDPOINT = "preload"

private val TAG = Logger.makeLogTag("SpaWebViewLinkPreloader")

/**
 * Responsible for preloading SPA WebView link
 *
 * IMPORTANT: Requires hitting the correct endpoint, e.g. /preload
 *
 * @param spaBaseUrl - base SPA url
 */
class SpaWebViewLinkPreloader constructor(private val spaBaseUrl: String,
                                          private val fetcher: Fetcher) {
    // Created on the first enabled call and then reused by later calls; stays null while
    // construction keeps failing, so each later call tries again.
    private var webView: WebView? = null

    // Checks the remote flag on every call, so turning it off stops later loads even after the
    // WebView exists.
    fun execute(activityContext: Context) {
        if (isPreloadEnabled().not()) return

        if (webView == null) webView = createWebView(activityContext)
        if (webView != null) webView?.loadUrl(constructPreloadUrl())
    }

    private fun createWebView(context: Context): WebView? {
        return try {
            WebView(context).apply {
                with(this.settings) {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                webViewClient = LoggableWebViewClient()
            }
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
            null
        }
    }

    // Joins with no separator, so the base must end in a slash: "base/" gives "base/preload".
    private fun constructPreloadUrl(): String {
        return "$spaBaseUrl$PRELOAD_ENDPOINT"
    }

    private fun isPreloadEnabled() = fetcher.getBoolean("spa_webview_preload_enabled")
}
