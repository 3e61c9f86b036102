/*
 * Contract for restarting message sending; execute takes no input and returns nothing.
 */
package kz.albevo.message.domain

interface RestartMessageSendUseCase {
    fun execute()
}
