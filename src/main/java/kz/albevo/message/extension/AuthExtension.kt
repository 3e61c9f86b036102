/*
 * Signed in means the Auth's credentials map is non-empty.
 */
package kz.albevo.message.extension

import kz.albevo.network.model.Auth

val Auth.isLoggedIn: Boolean
    get() = credentials.isNotEmpty()

@JvmName("isLoggedInFun")
fun Auth.isLoggedIn(): Boolean = isLoggedIn
