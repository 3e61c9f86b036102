/*
 * Navigation outcomes of SMS confirmation: a phone-linking result carrying a code-auth flag, or
 * authorization.
 */
package kz.albevo.authentication.sms.model

sealed class SmsConfirmationNavigation() {
    data class PhoneLinkingResult(val isCodeAuth: Boolean = false) : SmsConfirmationNavigation()
    data object AuthorizationResult : SmsConfirmationNavigation()
}
