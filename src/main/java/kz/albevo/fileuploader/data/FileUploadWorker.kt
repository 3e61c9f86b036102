/*
 * Runs one queued message upload as a foreground WorkManager job. doWork reads the request id from
 * the input data and loads the queued request from the local data source. It then promotes itself
 * to foreground with an ongoing notification, sends the request through MessageSender and reports
 * the outcome to MessageQueueObservable. Its dependencies come from Koin and are resolved lazily
 * on first use. The two input keys form the contract with the delegate that enqueues it.
 */
package kz.albevo.fileuploader.data

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import kz.albevo.message.data.MessageEvent
import kz.albevo.message.data.MessageQueueLocalDataSource
import kz.albevo.message.data.MessageQueueObservable
import kz.albevo.message.data.model.MessageQueueResultData
import kz.albevo.message.domain.MessageSender
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.response.MessageSenderResponse
import kz.albevo.push.NotificationManager
import kz.albevo.push.R
import kz.albevo.push.channel.PushNotificationChannelConfigFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FileUploadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val notificationManager: NotificationManager by inject()
    private val pushNotificationChannelConfigFactory: PushNotificationChannelConfigFactory by inject()
    private val messageSender: MessageSender by inject()
    private val messagesQueueLocalDataSource: MessageQueueLocalDataSource by inject()
    private val messageQueueObservable: MessageQueueObservable by inject()

    override suspend fun doWork(): Result {
        // A missing id, or a request that is no longer in the queue, ends in failure before any
        // notification is shown.
        val requestId = inputData.getString(FILE_UPLOAD_REQUEST_ID_KEY) ?: return Result.failure()
        val data =
            messagesQueueLocalDataSource.getMessageRequest(requestId) ?: return Result.failure()
        // Foreground is requested before sending, so the notification is shown for the whole
        // upload.
        setForeground(createForegroundInfo())
        val response = messageSender.sendMessage(data)
        // Error keeps the sender's isRemovedFromQueue flag, Success always reports false, and
        // Empty tells observers nothing.
        when (response) {
            is MessageSenderResponse.Error ->
                notifyResultObservers(
                    eventToNotify = response.response,
                    messageQueueRequestData = response.messageQueueRequestData,
                    isRemovedFromQueue = response.isRemovedFromQueue
                )

            is MessageSenderResponse.Success ->
                notifyResultObservers(
                    eventToNotify = response.response,
                    messageQueueRequestData = response.messageQueueRequestData,
                    isRemovedFromQueue = false
                )

            is MessageSenderResponse.Empty -> { /* Do nothing */
            }
        }
        // Success is returned whatever the send outcome, so WorkManager does not retry a failed
        // send, and results reach callers only through the observable.
        return Result.success()
    }

    /**
     * Builds the upload notification on the channel id that the factory returns for messages_sync,
     * with the channel-name string as title and the file name as text.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            pushNotificationChannelConfigFactory.getChannelId("messages_sync")
        )
            .setContentTitle(applicationContext.getString(R.string.file_upload_channel_name))
            .setContentText(getFileName())
            .setSmallIcon(notificationManager.smallIconRes)
            .setGroup(FILE_UPLOAD_GROUP_ID)
            .setOngoing(true)

        // From Android 12 on, this asks the system to show the notification at once rather than
        // possibly deferring it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }

        // From Android 14 on, a foreground service type must be declared, here data sync; earlier
        // versions use the two-argument constructor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                FILE_UPLOAD_NOTIFICATION_ID,
                notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                FILE_UPLOAD_NOTIFICATION_ID,
                notificationBuilder.build()
            )
        }
    }

    /**
     * Combines the queued request's localId and conversationId with the send event into one
     * MessageQueueResultData.
     */
    private fun notifyResultObservers(
        eventToNotify: MessageEvent.MessageSendEvent,
        messageQueueRequestData: MessageQueueRequestData,
        isRemovedFromQueue: Boolean
    ) {
        messageQueueObservable.onLocalMessageSent(
            MessageQueueResultData(
                localId = messageQueueRequestData.localId,
                conversationId = messageQueueRequestData.conversationId,
                messageSendEventResult = eventToNotify,
                isRemovedFromQueue = isRemovedFromQueue
            )
        )
    }

    private fun getFileName(): String = inputData.getString(FILE_UPLOAD_FILENAME_KEY).orEmpty()

    companion object {

        const val FILE_UPLOAD_REQUEST_ID_KEY = "file_upload_request_id"
        const val FILE_UPLOAD_FILENAME_KEY = "file_upload_filename"
        private const val FILE_UPLOAD_GROUP_ID = "file_upload_group"
        // Every upload uses this same notification id, so concurrent uploads share a single
        // notification.
        private const val FILE_UPLOAD_NOTIFICATION_ID = 8888
    }
}
