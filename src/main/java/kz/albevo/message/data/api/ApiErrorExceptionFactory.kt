package kz.albevo.message.data.api

/**
 * Turns an HTTP error status and the server's message into the exception the app shows.
 */
interface ApiErrorExceptionFactory {

    fun createException(httpStatusCode: Int, message: String?): Exception
}
