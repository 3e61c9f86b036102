package kz.albevo.message.data

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * Name of the one background job that drains the message queue.
 */
internal const val MESSAGE_SEND_WORK_NAME = "message_send_work"

/**
 * Enqueues MessageSendWorker to run once a network is available; a job already waiting is kept.
 */
internal fun WorkManager.enqueueMessageSendWork() {
    val request = OneTimeWorkRequestBuilder<MessageSendWorker>()
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    enqueueUniqueWork(MESSAGE_SEND_WORK_NAME, ExistingWorkPolicy.KEEP, request)
}
