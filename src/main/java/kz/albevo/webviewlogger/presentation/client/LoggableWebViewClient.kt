/*
 * WebViewClient that records page loads and requests. onPageStarted stamps a start time, and
 * onPageFinished logs the page with that time and the finish time. shouldInterceptRequest logs
 * each request with its headers, and onReceivedHttpError logs the failing request with its status
 * code. Every entry goes through addLog, which drops urls that WebViewLogUrlFilter rejects. A
 * subclass that overrides these methods keeps the logging only if it calls super.
 */
package kz.albevo.webviewlogger.presentation.client

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import kz.albevo.webviewlogger.data.WebViewLogUrlFilter
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import kz.albevo.webviewlogger.domain.WebViewUrlLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Writes the pages and requests of the app's own sites into the web view logs: each request with
 * its headers, each finished page with its load time, and each HTTP error with its code.
 */
open class LoggableWebViewClient : WebViewClient(), KoinComponent {

    private val webViewLogsRepository: WebViewLogsRepository by inject()
    private val urlFilter: WebViewLogUrlFilter by inject()

    /**
     * One value for the whole client: a page that starts before the previous one finishes
     * overwrites it. It stays 0 until the first onPageStarted.
     */
    private var pageStartTimeMillis: Long = 0L

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartTimeMillis = System.currentTimeMillis()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null url leaves without a log. The start time comes from the last onPageStarted.
        addLog(
            url = url ?: return,
            startTimeMillis = pageStartTimeMillis,
            endTimeMillis = System.currentTimeMillis()
        )
    }

    /**
     * WebView calls this on a worker thread, so addLog and the repository are reached off the main
     * thread here.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        request?.let {
            addLog(url = it.url.toString(), headers = it.requestHeaders.orEmpty())
        }
        // Returns super's answer, null for the default client, so the WebView loads the request
        // itself; logging never changes the load.
        return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        request ?: return
        // A null errorResponse gives a log with no response code.
        addLog(
            url = request.url.toString(),
            headers = request.requestHeaders.orEmpty(),
            responseCode = errorResponse?.statusCode
        )
    }

    /**
     * With the defaults, a request log has no headers, the current time as its start, no end and
     * no code. Only page finishes pass an end time, and only HTTP errors pass a code.
     */
    private fun addLog(
        url: String,
        headers: Map<String, String> = emptyMap(),
        startTimeMillis: Long = System.currentTimeMillis(),
        endTimeMillis: Long? = null,
        responseCode: Int? = null,
    ) {
        // Every log passes this filter first: a url that starts with none of the loggable urls, or
        // that contains a non-loggable element, writes nothing.
        if (!urlFilter.isLoggable(url)) return

        webViewLogsRepository.addLog(
            WebViewUrlLog(
                url = url,
                headers = headers,
                startTimeMillis = startTimeMillis,
                endTimeMillis = endTimeMillis,
                responseCode = responseCode
            )
        )
    }
}
