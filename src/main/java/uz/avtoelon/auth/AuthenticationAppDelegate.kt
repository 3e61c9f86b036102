/*
 * Declares the app's reactions to a user signing in and signing out.
 */
package uz.avtoelon.auth

import kz.albevo.sdk.api.models.User

interface AuthenticationAppDelegate {

    fun onLoginAction(user: User)

    fun onLogoutAction()
}
