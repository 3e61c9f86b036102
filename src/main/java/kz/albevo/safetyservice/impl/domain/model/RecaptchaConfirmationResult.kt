/*
 * Outcome of a reCAPTCHA confirmation: a bare failure, or success carrying a non-null token.
 */
package kz.albevo.safetyservice.impl.domain.model

internal sealed class RecaptchaConfirmationResult {
    object Error : RecaptchaConfirmationResult()

    data class Success(
        val token: String
    ) : RecaptchaConfirmationResult()
}
