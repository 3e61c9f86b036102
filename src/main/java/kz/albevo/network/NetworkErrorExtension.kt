/*
 * Logs an exception at a level chosen by its type under the caller's tag, then wraps that same
 * instance in Response.Error.
 */
package kz.albevo.network

import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response

fun Exception.handleException(tag: String): Response.Error<Exception> {
    return when (this) {
        is NoConnectionException -> {
            Logger.w(tag, localizedMessage)
            Response.Error(this)
        }

        is ServerResponseException -> {
            // Not-modified server responses skip error logging but are still returned as an Error.
            if (!isNotModified) {
                Logger.e(tag, localizedMessage, this)
            }
            Response.Error(this)
        }

        else -> {
            Logger.e(tag, localizedMessage)
            Response.Error(this)
        }
    }
}
