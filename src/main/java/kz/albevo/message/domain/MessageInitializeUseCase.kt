/*
 * Declares a single no-argument execute step that returns no result.
 */
package kz.albevo.message.domain

interface MessageInitializeUseCase {
    fun execute()
}
