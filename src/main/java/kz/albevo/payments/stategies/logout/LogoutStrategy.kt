package kz.albevo.payments.stategies.logout

/**
 * Signs the user out before the sign-in screen is opened again.
 */
interface LogoutStrategy {
    fun logout()
}
