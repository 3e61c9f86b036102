/*
 * Commands to the web view: load a given URL, or close.
 */
package kz.albevo.safetyservice.impl.presentation.model

sealed class RecaptchaWebViewAction {

    data class LoadUrl(val url: String) : RecaptchaWebViewAction()

    object Close : RecaptchaWebViewAction()

}
