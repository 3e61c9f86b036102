/*
 * Treats a ServerResponseException as server unavailability when its apiErrorCode lies in 500..511
 * inclusive, so 503 counts but 404 does not.
 */
package uz.torvilio.extensions

import kz.albevo.network.exception.ServerResponseException

private const val INTERNAL_SERVER_ERROR = 500
private const val NETWORK_AUTHENTICATION_REQUIRED = 511

val ServerResponseException.isServerUnavailable: Boolean
    get() = apiErrorCode in INTERNAL_SERVER_ERROR..NETWORK_AUTHENTICATION_REQUIRED
