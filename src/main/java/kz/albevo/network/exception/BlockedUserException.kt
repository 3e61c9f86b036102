package kz.albevo.network.exception

/**
 * The server refused the request because the user's account is blocked.
 */
class BlockedUserException @JvmOverloads constructor(
    message: String?,
    apiErrorCode: Int = DEFAULT_API_ERROR_CODE,
    serverStatusCode: Int = DEFAULT_SERVER_STATUS_CODE
) : ServerResponseException(message, apiErrorCode, serverStatusCode)
