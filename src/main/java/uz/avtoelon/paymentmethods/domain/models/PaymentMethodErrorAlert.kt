/*
 * Builds the key/value payload that describes a failed payment-method redirect, either a WebView
 * load error or a deep link that could not be opened. Each subclass adds its own fixed errorType
 * string to the shared provider and xPhoneId entries. toMap drops entries whose value is null, so
 * a missing errorCode, url or deeplink leaves its key out entirely.
 */
package uz.avtoelon.paymentmethods.domain.models

import uz.avtoelon.extensions.filterNotNullValues

private const val PROVIDER_KEY = "provider"
private const val X_PHONE_ID_KEY = "xPhoneId"
private const val ERROR_TYPE_KEY = "errorType"
private const val ERROR_TYPE_WEB_VIEW_VALUE = "webview_error"
private const val ERROR_TYPE_DEEP_LINK_VALUE = "deeplink_error"
private const val DEEP_LINK_KEY = "deeplink"
private const val ERROR_CODE_KEY = "errorCode"
private const val URL_KEY = "url"

sealed class PaymentMethodErrorAlert(
    open val paymentMethod: String,
    open val xPhoneId: String,
) {

    data class WebViewError(
        override val paymentMethod: String,
        override val xPhoneId: String,
        val errorCode: Int?,
        val url: String?,
    ) : PaymentMethodErrorAlert(paymentMethod, xPhoneId) {

        private val errorType = ERROR_TYPE_WEB_VIEW_VALUE

        /**
         * Example: with errorCode null and url set, the result has provider, xPhoneId, errorType
         * webview_error and url, and no errorCode key.
         */
        override fun toMap(): Map<String, Any> = mapOf(
            PROVIDER_KEY to paymentMethod,
            X_PHONE_ID_KEY to xPhoneId,
            ERROR_TYPE_KEY to errorType,
            ERROR_CODE_KEY to errorCode,
            URL_KEY to url,
        ).filterNotNullValues()
    }

    data class DeepLinkError(
        override val paymentMethod: String,
        override val xPhoneId: String,
        val deeplink: String?,
    ) : PaymentMethodErrorAlert(paymentMethod, xPhoneId) {

        private val errorType = ERROR_TYPE_DEEP_LINK_VALUE

        override fun toMap(): Map<String, Any> = mapOf(
            PROVIDER_KEY to paymentMethod,
            X_PHONE_ID_KEY to xPhoneId,
            ERROR_TYPE_KEY to errorType,
            DEEP_LINK_KEY to deeplink,
        ).filterNotNullValues()
    }

    abstract fun toMap(): Map<String, Any>
}
