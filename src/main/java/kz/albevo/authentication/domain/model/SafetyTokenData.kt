/*
 * No token, or a token string tagged as Recaptcha or HiddenCheck.
 */
package kz.albevo.authentication.domain.model

sealed class SafetyTokenData {
    object Empty : SafetyTokenData()

    data class Recaptcha(val token: String) : SafetyTokenData()

    data class HiddenCheck(val token: String) : SafetyTokenData()
}
