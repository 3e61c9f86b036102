/*
 * Treats a user as logged in whenever the credentials are non-empty.
 */
package uz.avtoelon.extensions

import kz.albevo.network.model.Auth

fun Auth.isLoggedIn(): Boolean {
    return !credentials.isEmpty()
}
