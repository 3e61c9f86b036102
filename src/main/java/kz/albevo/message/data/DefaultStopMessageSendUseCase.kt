package kz.albevo.message.data

import kz.albevo.message.domain.MessageQueueController
import kz.albevo.message.domain.StopMessageSendUseCase

/**
 * Stops the in-process queue when the app goes to the background; WorkManager keeps what is left.
 */
internal class DefaultStopMessageSendUseCase(
    private val messageQueueController: MessageQueueController,
) : StopMessageSendUseCase {

    override fun execute() {
        messageQueueController.stop()
    }
}
