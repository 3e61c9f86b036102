/*
 * Restarts message sending inside the process while the app is visible, and otherwise hands
 * sending to a WorkManager job.
 */
package kz.albevo.message.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import kz.albevo.message.domain.MessageQueueController
import kz.albevo.message.domain.RestartMessageSendUseCase

internal class DefaultRestartMessageSendUseCase(
    private val workManager: WorkManager,
    private val messageQueueController: MessageQueueController,
) : RestartMessageSendUseCase {

    override fun execute() {
        // STARTED or RESUMED counts as foreground, and the return then skips scheduling background
        // work.
        if (isForegroundState()) {
            messageQueueController.restart()
            return
        }

        workManager.enqueueMessageSendWork()
    }

    private fun isForegroundState(): Boolean {
        // ProcessLifecycleOwner reflects the whole app process, not a single activity.
        return ProcessLifecycleOwner
            .get()
            .lifecycle
            .currentState
            .isAtLeast(Lifecycle.State.STARTED)
    }
}
