/*
 * Contract for stopping message sending through a single execute call that takes no arguments.
 */
package kz.albevo.message.domain

interface StopMessageSendUseCase {
    fun execute()
}
