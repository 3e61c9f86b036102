/*
 * Lists the one-off commands the web view screen can be told to run: loading pages, evaluating
 * scripts, reloading, opening native screens, sharing and finishing. Being sealed, a `when` over
 * it can cover every case without an else branch.
 */
package uz.avtoelon.dynamicwebview.presentation.model

sealed class DynamicWebViewAction {

    /**
     * Header values may be null.
     */
    data class LoadUrl(val url: String, val headers: Map<String, String?>) : DynamicWebViewAction()

    data class EvaluateJavascript(val script: String) : DynamicWebViewAction()

    object Reload : DynamicWebViewAction()

    object ShowAppSettings : DynamicWebViewAction()

    data class OpenAdvertDetails(val advertId: Long) : DynamicWebViewAction()

    data class OpenSearchFilter(val categoryId: Long) : DynamicWebViewAction()

    data class OpenPostAdvert(val categoryId: Long) : DynamicWebViewAction()

    data class OpenDeeplink(val deeplink: String) : DynamicWebViewAction()

    data class OpenCallScreen(val phoneNumber: String) : DynamicWebViewAction()

    data class Finish(val independentEvent: String?) : DynamicWebViewAction()

    data class ShareLink(val link: String, val mimeType: String) : DynamicWebViewAction()
}
