/*
 * Receives the outcomes that PaymentWebViewClient detects: dial requests, payment success or
 * failure, and page load errors.
 */
package uz.avtoelon.newpayment.presentation

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

interface PaymentWebViewController {
    fun onDialNeed(url: String)
    fun onStartNativeAppWith(url: String)
    fun onPaymentSucceeded()
    fun onPaymentFailed()
    /**
     * These three overloads mirror the WebView error callbacks: legacy error codes, resource
     * errors and HTTP error responses.
     */
    fun onPaymentProcessError(errorCode: Int, description: String?, failingUrl: String?)
    fun onPaymentProcessError(request: WebResourceRequest?, error: WebResourceError?)
    fun onPaymentProcessError(request: WebResourceRequest?, errorResponse: WebResourceResponse?)
}
