/*
 * Actions for a web view: load a URL with its request headers, or finish.
 */
package uz.avtoelon.motivation.presentation.model

sealed class MotivationWebViewAction {
    data class LoadUrl(val url: String, val headers: Map<String, String>) : MotivationWebViewAction()

    object Finish : MotivationWebViewAction()
}
