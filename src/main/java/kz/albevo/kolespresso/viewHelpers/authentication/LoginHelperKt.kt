@file:JvmName("LoginHelperKt")

package kz.albevo.kolespresso.viewHelpers.authentication

/**
 * Builds a new LoginHelper on every call, runs the block on it and returns it.
 */
fun loginScreen(func: LoginHelper.() -> Unit) = LoginHelper().apply(func)
