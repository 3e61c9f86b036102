/*
 * Builds an exception from an HTTP status code; message defaults to null.
 */
package uz.torvilio.network

interface ExceptionFactory {

    fun createException(httpStatusCode: Int, message: String? = null): Exception
}
