package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.User

/**
 * Used when the host app passes no callback: its own login and logout work already runs in its
 * user repository and logout controller, so nothing is left to do here.
 */
open class DefaultAuthenticationCallback : AuthenticationCallback {

    override fun onLoggedIn(user: User?) {
        // NO-OP
    }

    override fun onLoggedOut() {
        // NO-OP
    }
}
