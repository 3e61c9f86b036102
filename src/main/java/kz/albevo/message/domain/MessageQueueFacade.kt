/*
 * Runs at most one background loop that sends queued messages through MessageSender and reports
 * each outcome to Observable observers. sendMessage and resendMessage hand work to the sender and
 * then start the loop if it is idle. start first lets the sender prepare. The loop and its exit
 * check share sendJob under the object's lock. DelayProvider is reset after a success and
 * increased after an error.
 */
package kz.albevo.message.domain

import java.util.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kz.albevo.message.data.DelayProvider
import kz.albevo.message.data.model.MessageQueueResultData
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.response.MessageSenderResponse

/**
 * Sends queued messages while the app is in the foreground. Observers get a
 * [MessageQueueResultData] for every message sent or failed; after a failure the next attempt
 * waits for the next configured delay, in seconds.
 */
class MessageQueueFacade(
    private val messageSender: MessageSender,
    private val delayProvider: DelayProvider,
) : Observable(), MessageQueueController {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later loops can still
     * launch. All work runs on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var sendJob: Job? = null

    fun sendMessage(messageQueueRequestData: MessageQueueRequestData) {
        messageSender.offerMessage(messageQueueRequestData)
        launchSending()
    }

    /**
     * Puts a message that failed to send back in the queue.
     */
    fun resendMessage(localId: String) {
        messageSender.sendCachedErrorMessageByLocalId(localId)
        launchSending()
    }

    /**
     * Drops a message that is not sent yet from the queue and the device.
     */
    fun deleteMessage(localId: String) {
        // Unlike resend, a delete does not start the loop.
        messageSender.deleteCachedErrorMessageByLocalId(localId)
    }

    override fun start() {
        scope.launch {
            // The prepare call runs on the IO scope, so start returns at once. Sending begins only
            // if prepare returns true.
            if (messageSender.prepare()) launchSending()
        }
    }

    override fun restart() {
        stop()
        start()
    }

    override fun stop() {
        // Clearing sendJob lets the next launchSending start a fresh loop.
        sendJob?.cancel()
        sendJob = null
    }

    @Synchronized
    private fun launchSending() {
        if (sendJob?.isActive == true) return
        sendJob = scope.launch {
            // Both this check and launchSending hold the same lock. A concurrent launchSending
            // therefore sees either the loop still active or sendJob already cleared, so a message
            // offered as the loop ends still gets a loop. sendJob is cleared only if it is still
            // this job.
            while (isActive && hasMessagesOrRelease(coroutineContext[Job])) {
                // The wait comes before each send, so even the first message waits. For example, a
                // delay of 2 waits 2000 ms.
                delay(TimeUnit.SECONDS.toMillis(delayProvider.getDelay()))
                when (val response = messageSender.sendNextMessage()) {
                    is MessageSenderResponse.Success -> {
                        // After a success, the result is always reported with isRemovedFromQueue
                        // false.
                        delayProvider.reset()
                        notifyResult(response.messageQueueRequestData, response, isRemovedFromQueue = false)
                    }
                    is MessageSenderResponse.Error -> {
                        // An error does not end the loop. The response itself says whether the
                        // message left the queue.
                        delayProvider.increaseDelay()
                        notifyResult(response.messageQueueRequestData, response, response.isRemovedFromQueue)
                    }
                    is MessageSenderResponse.Empty -> continue
                }
            }
        }
    }

    @Synchronized
    private fun hasMessagesOrRelease(job: Job?): Boolean {
        if (messageSender.getCurrentMessagesCount() > 0) return true
        if (sendJob === job) sendJob = null
        return false
    }

    private fun notifyResult(
        request: MessageQueueRequestData,
        response: MessageSenderResponse,
        isRemovedFromQueue: Boolean
    ) {
        val event = when (response) {
            is MessageSenderResponse.Success -> response.response
            is MessageSenderResponse.Error -> response.response
            is MessageSenderResponse.Empty -> null
        }
        // Observable notifies only after setChanged, so without it observers would receive
        // nothing.
        setChanged()
        notifyObservers(
            MessageQueueResultData(
                localId = request.localId,
                conversationId = request.conversationId,
                messageSendEventResult = event,
                isRemovedFromQueue = isRemovedFromQueue
            )
        )
    }
}
