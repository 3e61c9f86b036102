package kz.albevo.paymentbill.presentation.model

/**
 * Webview states
 */
sealed class WebViewState {

    /**
     * Webview is loading any page
     */
    object Loading : WebViewState()

    /**
     * Webview error state
     */
    object Error : WebViewState()

    /**
     * Webview page completed load
     */
    object LoadFinished : WebViewState()

    /**
     * Restored state
     */
    data class Restored(val stateMap: Map<String, Any>) : WebViewState()
}
