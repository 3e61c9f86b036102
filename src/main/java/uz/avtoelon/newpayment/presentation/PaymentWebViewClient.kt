/*
 * Routes a payment WebView's navigation and errors to a PaymentWebViewController. For navigation,
 * tel links go to the controller for dialing and paycom links go to NativeAppLauncher. Any other
 * URL is checked with PaymentResultUrlChecker: a payment result page is reported as success or
 * failure and its load is blocked. Error callbacks first drop failures whose file extension is on
 * the ignore list, then forward the rest to the controller, with HTTP errors forwarded only for
 * the form URL.
 */
package uz.avtoelon.newpayment.presentation

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import kz.albevo.webviewlogger.presentation.client.LoggableWebViewClient
import uz.avtoelon.web.FileExtensionsFactory

/**
 * Schemes are matched case-sensitively. The String overload takes the text before the first ':'
 * exactly as written, so "tel:123" gives "tel".
 */
private const val TEL_DIAL_SCHEME = "tel"
private const val PAY_ME_APP_SCHEME = "paycom"
private const val FILE_EXTENSION_DELIMITER = '.'

internal class PaymentWebViewClient(
    private val paymentWebViewController: PaymentWebViewController,
    private val paymentResultUrlChecker: PaymentResultUrlChecker,
    private val nativeAppLauncher: NativeAppLauncher,
    private val webActivityFormUrl: String,
    private val fileExtensionsFactory: FileExtensionsFactory,
) : LoggableWebViewClient() {

    /**
     * A null url is treated as empty. If the url has no ':', substringBefore returns the whole
     * string, so it falls through to the result-page check.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (url.orEmpty().substringBefore(':')) {
            TEL_DIAL_SCHEME -> {
                paymentWebViewController.onDialNeed(url.orEmpty())
                true
            }
            // The launcher's Boolean result becomes the override decision, so it decides whether
            // the WebView still loads the paycom URL.
            PAY_ME_APP_SCHEME -> nativeAppLauncher.launchPayme(view?.context, url)
            else -> {
                val uri = Uri.parse(url.orEmpty())
                return isPageIntercepted(uri)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        when (request?.url?.scheme) {
            TEL_DIAL_SCHEME -> {
                val phone = request.url.toString()
                paymentWebViewController.onDialNeed(url = phone)
                true
            }
            PAY_ME_APP_SCHEME -> nativeAppLauncher.launchPayme(
                context = view?.context,
                url = request?.url.toString(),
            )
            else -> {
                // A null request is checked as Uri.EMPTY rather than skipped.
                val uri = request?.url ?: Uri.EMPTY
                isPageIntercepted(uri)
            }
        }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // The early return skips both the superclass handler and the controller, so ignored
        // downloads produce no error report.
        if (shouldIgnoreDownloadError(failingUrl.orEmpty())) return
        super.onReceivedError(view, errorCode, description, failingUrl)
        paymentWebViewController.onPaymentProcessError(errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Only the URL path is used here, so a query string does not change the extension that is
        // taken.
        if (shouldIgnoreDownloadError(request?.url?.path.orEmpty())) return
        super.onReceivedError(view, request, error)
        paymentWebViewController.onPaymentProcessError(request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        if (shouldIgnoreDownloadError(request?.url?.path.orEmpty())) return
        super.onReceivedHttpError(view, request, errorResponse)
        // Only HTTP errors of the payment form page itself are reported
        if (webActivityFormUrl != request?.url.toString()) return
        paymentWebViewController.onPaymentProcessError(request, errorResponse)
    }

    /**
     * Takes the text after the last '.', so "/docs/check.pdf" gives "pdf". With no '.', the whole
     * path is looked up, so it matches only if that full string is in the ignore set.
     */
    private fun shouldIgnoreDownloadError(
        filePath: String
    ) = filePath
        .substringAfterLast(delimiter = FILE_EXTENSION_DELIMITER)
        .let(fileExtensionsFactory.fileExtensionsToIgnoreOnWebPage::contains)

    /**
     * Returns true only for result pages, which stops the WebView from loading them. Other URLs
     * load normally and trigger no controller call.
     */
    private fun isPageIntercepted(uri: Uri): Boolean {
        val isPaymentResultPage = paymentResultUrlChecker.isPaymentResultPage(url = uri)
        val hasPaymentSucceeded = paymentResultUrlChecker.hasPaymentSucceeded(url = uri)

        if (isPaymentResultPage) {
            if (hasPaymentSucceeded) {
                paymentWebViewController.onPaymentSucceeded()
            } else {
                paymentWebViewController.onPaymentFailed()
            }
        }

        return isPaymentResultPage
    }
}
