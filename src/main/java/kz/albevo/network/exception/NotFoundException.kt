package kz.albevo.network.exception

/**
 * What was asked for does not exist: a 404 from the server, or data missing locally.
 */
class NotFoundException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
