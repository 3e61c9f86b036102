/*
 * Turns an exception into a message string.
 */
package uz.torvilio.network

interface ExceptionMessageFactory {

    fun createErrorMessage(exception: Exception): String
}
