/*
 * Commands for the web view: load a URL with request headers, or finish.
 */
package uz.torvilio.motivation.presentation.model

internal sealed class MotivationWebViewAction {

  data class LoadUrl(val url: String, val headers : Map<String,String>): MotivationWebViewAction()

  object Finish : MotivationWebViewAction()
}
