/*
 * Builds error alerts for payment-method failures in a WebView or in deep links. Every alert
 * carries the installation's phone id. The three WebView overloads follow the different forms that
 * WebView error information takes and differ only in where the error code and URL come from.
 */
package uz.avtoelon.paymentmethods.presentation.mappers

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import kz.albevo.network.model.InstallationId
import uz.avtoelon.paymentmethods.domain.models.PaymentMethodErrorAlert

class RawToPaymentMethodErrorAlertMapper(private val installationId: InstallationId) {

    /**
     * The error code and failing URL are copied as given.
     */
    fun mapToWebViewError(
        paymentMethod: String,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ): PaymentMethodErrorAlert.WebViewError =
        PaymentMethodErrorAlert.WebViewError(
            paymentMethod = paymentMethod,
            xPhoneId = installationId.phoneId,
            errorCode = errorCode,
            url = failingUrl
        )

    /**
     * Here the error code is the HTTP status of the response. It becomes null if the response is
     * missing, and the URL becomes null if the request is missing.
     */
    fun mapToWebViewError(
        paymentMethod: String,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ): PaymentMethodErrorAlert.WebViewError =
        PaymentMethodErrorAlert.WebViewError(
            paymentMethod = paymentMethod,
            xPhoneId = installationId.phoneId,
            errorCode = errorResponse?.statusCode,
            url = request?.url?.toString()
        )

    /**
     * Here the error code is the WebResourceError's own code, not an HTTP status. It is null when
     * no error object is passed.
     */
    fun mapToWebViewError(
        paymentMethod: String,
        request: WebResourceRequest?,
        error: WebResourceError?
    ): PaymentMethodErrorAlert.WebViewError =
        PaymentMethodErrorAlert.WebViewError(
            paymentMethod = paymentMethod,
            xPhoneId = installationId.phoneId,
            errorCode = error?.errorCode,
            url = request?.url?.toString()
        )

    /**
     * The deep link is stored as given, even when it is null.
     */
    fun mapToDeepLinkError(paymentMethod: String, deepLink: String?): PaymentMethodErrorAlert.DeepLinkError =
        PaymentMethodErrorAlert.DeepLinkError(
            paymentMethod = paymentMethod,
            xPhoneId = installationId.phoneId,
            deeplink = deepLink
        )
}
