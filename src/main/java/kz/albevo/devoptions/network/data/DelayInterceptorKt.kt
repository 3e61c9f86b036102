/*
 * Fixed text, MIME type and percent base for the interceptor's fake error responses.
 */
package kz.albevo.devoptions.network.data

internal const val ERROR_MESSAGE = "BadInterceptor error"

internal const val PLAINT_TEXT_MIME = "text/plain"

internal const val ONE_HUNDRED_PERCENT = 100
