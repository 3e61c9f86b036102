package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.User

/**
 * Host hooks for sign-in and sign-out.
 */
interface AuthenticationCallback {
    fun onLoggedIn(user: User?)

    fun onLoggedOut()
}
