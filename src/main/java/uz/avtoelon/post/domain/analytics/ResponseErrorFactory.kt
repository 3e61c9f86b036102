/*
 * Contract for turning a thrown error into a message string.
 */
package uz.avtoelon.post.domain.analytics

interface ResponseErrorFactory {
    fun createErrorMessage(throwable: Throwable): String
}
