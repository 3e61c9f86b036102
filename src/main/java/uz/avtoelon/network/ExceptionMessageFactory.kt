/*
 * Turns any exception into an error text to show the user.
 */
package uz.avtoelon.network

interface ExceptionMessageFactory {
    fun createErrorMessage(exception: Exception): String
}
