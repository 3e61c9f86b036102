package kz.albevo.paymentbill.presentation.model

/**
 * Webview actions
 */
sealed class WebViewAction {

    /**
     * Webview load passed url action
     *
     * @property url url
     * @property extraHeaders extra headers
     */
    data class Load(val url: String, val extraHeaders: Map<String, String>) : WebViewAction()

    /**
     * Webview retry last loading page action
     */
    object Retry : WebViewAction()

    /**
     * Webview navigate to pay details action
     *
     * @property title text of title
     * @property payDetailsLink url ссылка на детали платежа
     */
    data class NavigateToPayDetails(val title: String, val payDetailsLink: String) : WebViewAction()

    /**
     * Open phone dialer action
     *
     * @property phone phone number
     */
    data class OpenDialer(val phone: String) : WebViewAction()
}
