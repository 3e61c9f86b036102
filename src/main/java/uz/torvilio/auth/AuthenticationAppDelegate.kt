package uz.torvilio.auth

import kz.albevo.sdk.api.models.User

/**
 * Implementations hold app-wide side effects of sign-in and sign-out; LogoutController calls
 * onLogoutAction on the UI context.
 */
interface AuthenticationAppDelegate {

    /**
     * Handles all the post login actions.
     * Like subscribing to push notifications and syncing favorites.
     */
    fun onLoginAction(user: User)

    /**
     * Handles all the post logout actions.
     * Like re-subscribing to push notifications and clearing favorites.
     */
    fun onLogoutAction()

}
