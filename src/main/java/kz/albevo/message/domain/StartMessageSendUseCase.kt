/*
 * Contract for starting message sending through a single execute call that takes no arguments.
 */
package kz.albevo.message.domain

interface StartMessageSendUseCase {
    fun execute()
}
