/*
 * Callback that receives each reCAPTCHA event raised on the JavaScript side, either an error or a
 * token.
 */
package kz.albevo.safetyservice.impl.domain

import kz.albevo.safetyservice.impl.domain.model.RecaptchaJavaScriptEvent

internal interface RecaptchaJavaScriptEventListener {

    fun onEventReceived(event: RecaptchaJavaScriptEvent)
}
