/*
 * Single web view action: load a URL with the given request headers.
 */
package uz.avtoelon.newpayment.presentation.model

sealed class PaymentWebViewAction {
    data class LoadUrl(
        val url: String,
        val headers: Map<String, String>,
    ) : PaymentWebViewAction()
}
