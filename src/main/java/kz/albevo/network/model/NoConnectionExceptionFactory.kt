@file:JvmName("NoConnectionExceptionFactory")

package kz.albevo.network.model

import kz.albevo.network.exception.NoConnectionException

/**
 * The error of a job that found no connection before it could send anything.
 */
fun createNoConnectionException(): NoConnectionException =
    NoConnectionException(null, NoConnectionException.ErrorCodes.IO_EXCEPTION, null)
