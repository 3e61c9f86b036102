/*
 * The header name under which XAuthTokenHeaderInterceptor sends the stored token.
 */
@file:JvmName("XAuthTokenHeaderInterceptorKt")

package uz.torvilio.util

internal const val X_AUTH_TOKEN: String = "X-AUTH-TOKEN"
