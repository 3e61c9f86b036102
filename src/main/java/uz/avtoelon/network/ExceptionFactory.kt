/*
 * Turns an HTTP status code and an optional message, null by default, into an exception.
 */
package uz.avtoelon.network

interface ExceptionFactory {
    fun createException(httpStatusCode: Int, message: String? = null): Exception
}
