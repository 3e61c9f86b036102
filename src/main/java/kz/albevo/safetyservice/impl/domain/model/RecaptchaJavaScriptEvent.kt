/*
 * Events reported from the reCAPTCHA JavaScript: an error, or a token.
 */
package kz.albevo.safetyservice.impl.domain.model

internal sealed class RecaptchaJavaScriptEvent {
    object CaptchaErrorEvent : RecaptchaJavaScriptEvent()
    /**
     * The token is nullable here, unlike Success.token, so it needs a null check before building a
     * Success.
     */
    data class CaptchaTokenEvent(val token: String?) : RecaptchaJavaScriptEvent()
}
