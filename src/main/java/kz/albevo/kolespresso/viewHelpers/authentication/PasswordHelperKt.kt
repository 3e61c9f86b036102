/*
 * Builds a PasswordHelper and runs the block on it, returning the helper.
 */
@file:JvmName("PasswordHelperKt")

package kz.albevo.kolespresso.viewHelpers.authentication

fun setPasswordScreen(func: PasswordHelper.() -> Unit) = PasswordHelper().apply(func)
