package kz.albevo.webview_utils.domain

/**
 * Receives the deeplinks that a web page asks the app to open.
 */
interface DeeplinkEventListener {

    fun navigateToDeeplink(url: String)
}
