package kz.albevo.message.domain

/**
 * Told when the user signs in or out, so messaging can follow the account.
 */
interface MessageAuthorizationListener {

    fun onSignIn()

    fun onSignOut()
}
