/*
 * Used as both message arguments of the AuthenticationException thrown by RequestErrorHandler.
 */
@file:JvmName("RequestErrorHandlerKt")

package uz.torvilio.util

internal const val AUTH_EXCEPTION_MESSAGE = "unauthorized/forbidden/not-activated access"
