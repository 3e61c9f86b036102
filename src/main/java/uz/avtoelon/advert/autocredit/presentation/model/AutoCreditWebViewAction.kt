/*
 * One-off commands for the auto-credit web view screen: close, reload, load a URL with headers,
 * open a deeplink or run a script.
 */
package uz.avtoelon.advert.autocredit.presentation.model

sealed class AutoCreditWebViewAction {
    object Finish : AutoCreditWebViewAction()
    object Reload : AutoCreditWebViewAction()
    data class LoadUrl(val url: String, val headers: Map<String, String>) : AutoCreditWebViewAction()
    data class OpenDeeplink(val deeplink: String) : AutoCreditWebViewAction()
    data class EvaluateJavascript(val script: String) : AutoCreditWebViewAction()
}
