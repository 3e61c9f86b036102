/*
 * Runs a background job that drains the outgoing message queue through MessageSender while showing
 * a foreground progress notification with a cancel action. doWork ends at once if the app is in
 * the foreground, waits five seconds, then needs internet, a successful prepare and a nonempty
 * queue before promoting itself to foreground. handleWork sends messages one at a time on the IO
 * dispatcher and updates progress after each success. An error makes the whole job retry, and a
 * finished run shows a full bar. Every update reuses one builder and one notification id, so each
 * setForeground call replaces the previous display.
 */
package kz.albevo.message.data

import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import kz.albevo.message.domain.MessageSender
import kz.albevo.message.domain.model.response.MessageSenderResponse
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.push.NotificationManager
import kz.albevo.push.channel.PushNotificationChannelConfigFactory

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val MESSAGE_SYNC_FOREGROUND_NOTIFICATION_ID = 9999
private const val START_DELAY_MS = 5000L
private const val NO_MESSAGES_TO_SEND = 0
private const val INITIAL_PROGRESS_COUNT = 0

internal class MessageSendWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters), KoinComponent {
    private val notificationManager: NotificationManager by inject()
    private val pushNotificationChannelConfigFactory: PushNotificationChannelConfigFactory by inject()
    private val messageSender: MessageSender by inject()
    private val connectionStatusProvider: ConnectionStatusProvider by inject()

    /**
     * Tapping the notification action cancels this worker's own request by its id.
     */
    private val notificationCancelPendingIntent: PendingIntent =
        WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

    private val channelId =
        pushNotificationChannelConfigFactory.getChannelId("messages_sync")
    private val notificationTitle =
        applicationContext.getString(kz.albevo.push.R.string.messages_sync_channel_name)
    private val notificationCancelActionText =
        applicationContext.getString(kz.albevo.message.R.string.cancel)
    /**
     * This builder is built once and mutated by every createForegroundInfo call through
     * setProgress. It is ongoing, so the user cannot swipe it away mid-run.
     */
    private val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
        .setContentTitle(notificationTitle)
        .setContentText(notificationTitle)
        .setTicker(notificationTitle)
        .setSmallIcon(notificationManager.smallIconRes)
        .setOngoing(true)
        .addAction(
            android.R.drawable.ic_delete,
            notificationCancelActionText,
            notificationCancelPendingIntent
        )

    override suspend fun doWork(): Result {
        // WorkManager does not retry a failure, so this run ends without sending anything while
        // any app screen is started.
        if (isApplicationOnForeground()) {
            return Result.failure()
        }

        delay(START_DELAY_MS)

        if (!connectionStatusProvider.isInternetConnectionAvailable()) {
            return Result.failure()
        }
        // prepare runs before the count is read. The count is read again below to set the progress
        // maximum.
        val isPrepared = messageSender.prepare()
        val isShouldWork = messageSender.getCurrentMessagesCount() > NO_MESSAGES_TO_SEND
        if (!isPrepared || !isShouldWork) {
            return Result.failure()
        }

        // This maximum stays fixed for the run. For example, with 5 queued messages and two
        // successes, 3 remain and progress shows 5 - 3 = 2.
        val maxProgressCount = messageSender.getCurrentMessagesCount()
        val initialNotification = createForegroundInfo(maxProgressCount, INITIAL_PROGRESS_COUNT)
        setForeground(initialNotification)
        return handleWork(maxProgressCount)
    }

    /**
     * WorkManager calls this when it needs foreground info before doWork supplies its own; it
     * shows an empty 0/0 bar.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(INITIAL_PROGRESS_COUNT, INITIAL_PROGRESS_COUNT)
    }

    private suspend fun handleWork(maxProgressCount: Int): Result {
        return withContext(Dispatchers.IO) {
            // The count is re-read on every pass, so messages queued during the run keep the loop
            // going.
            while (messageSender.getCurrentMessagesCount() > NO_MESSAGES_TO_SEND) {
                // Empty leaves the loop and ends as success. Error returns retry at once, leaving
                // the remaining messages for the next attempt.
                when (messageSender.sendNextMessage()) {
                    is MessageSenderResponse.Success -> {
                        val notification = createForegroundInfo(
                            maxProgressCount,
                            maxProgressCount - messageSender.getCurrentMessagesCount()
                        )
                        setForeground(notification)
                    }

                    is MessageSenderResponse.Empty -> break

                    is MessageSenderResponse.Error -> return@withContext Result.retry()
                }
            }

            // The bar is shown as complete even when the loop stopped early on Empty.
            val initialNotification =
                createForegroundInfo(maxProgressCount, maxProgressCount)
            setForeground(initialNotification)
            return@withContext Result.success()
        }
    }

    private fun createForegroundInfo(
        maxCount: Int,
        currentCount: Int
    ): ForegroundInfo {
        val notification = notificationBuilder
            .setProgress(maxCount, currentCount, false)
            .apply {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                }
            }
            .build()

        // Android 14 requires a foreground service type, so data sync is declared there; older
        // versions use the two-argument constructor.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                MESSAGE_SYNC_FOREGROUND_NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                MESSAGE_SYNC_FOREGROUND_NOTIFICATION_ID,
                notification
            )
        }
    }

    private fun isApplicationOnForeground(): Boolean {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
