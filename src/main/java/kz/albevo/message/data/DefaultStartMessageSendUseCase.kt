/*
 * Starts message sending by replacing any scheduled send work with new work, then starting the
 * in-process queue controller.
 */
package kz.albevo.message.data

import androidx.work.WorkManager
import kz.albevo.message.domain.MessageQueueController
import kz.albevo.message.domain.StartMessageSendUseCase

internal class DefaultStartMessageSendUseCase(
    private val workManager: WorkManager,
    private val messageQueueController: MessageQueueController,
) : StartMessageSendUseCase {

    override fun execute() {
        // Cancelling by the unique name message_send_work before scheduling stops work left under
        // that name by an earlier start.
        stopCurrentWork()
        scheduleMessageSendWork()
        messageQueueController.start()
    }

    private fun scheduleMessageSendWork() {
        workManager.enqueueMessageSendWork()
    }

    private fun stopCurrentWork() {
        workManager.cancelUniqueWork("message_send_work")
    }
}
