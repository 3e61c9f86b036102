/*
 * Treats a server error as unavailability when its API error code is 500 through 511 inclusive,
 * e.g. 503 but not 404.
 */
package uz.avtoelon.extensions

import kz.albevo.network.exception.ServerResponseException

fun ServerResponseException.isServerUnavailable(): Boolean {
    return apiErrorCode in INTERNAL_SERVER_ERROR..NETWORK_AUTHENTICATION_REQUIRED
}

private const val INTERNAL_SERVER_ERROR = 500
private const val NETWORK_AUTHENTICATION_REQUIRED = 511
