/*
 * Schedules reminder notifications only once. initialize skips when tagged work already exists or
 * a stored flag says reminders were set. Otherwise it loads the notification list and turns each
 * entry into a delayed, network-constrained one-time request for ReminderNotificationWorker. It
 * enqueues them and then records the flag.
 */
package uz.avtoelon.remindernotifications.data.workmanagers

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.remindernotifications.domain.entities.ReminderNotification
import uz.avtoelon.remindernotifications.domain.repository.ReminderNotificationMarkRepository
import uz.avtoelon.remindernotifications.domain.repository.ReminderNotificationRepository
import kotlin.coroutines.CoroutineContext

/**
 * Both tags the enqueued requests and counts existing ones, so the two uses must stay in step.
 */
const val REMINDER_NOTIFICATION_WORKER_TAG = "offline_push_worker_tag"

class ReminderInitializer(
  private val persistenceRepository: ReminderNotificationMarkRepository,
  private val reminderNotificationRepository: ReminderNotificationRepository,
  private val workManager: WorkManager?,
  private val ioContext: CoroutineContext = Dispatchers.IO,
) {

  /**
   * Runs on ioContext because the existence check blocks on a future. The flag is saved only after
   * enqueueing, and a failed load returns before saving, so a later call tries again.
   */
  suspend fun initialize() = withContext(ioContext) {
    if (areRemindersAlreadySet()) {
      return@withContext
    }

    val notifications = reminderNotificationRepository.getNotifications().getOrNull()
      ?: return@withContext

    workManager?.enqueue(createWorkRequests(notifications))
    persistenceRepository.saveRemindersSet()
  }

  private suspend fun areRemindersAlreadySet(): Boolean {
    // Without a WorkManager the reminders are treated as already scheduled.
    val workInfosCount =
      workManager?.getWorkInfosByTag(REMINDER_NOTIFICATION_WORKER_TAG)?.get()?.size ?: Int.MAX_VALUE
    // A failed read of the stored flag counts as not set. Either signal alone is enough to skip
    // scheduling.
    val isRemindersSetEarly = persistenceRepository.getIsRemindersAlreadySet().getOrNull() ?: false

    return workInfosCount > 0 || isRemindersSetEarly
  }

  private fun createWorkRequests(
    notifications: List<ReminderNotification>,
  ): List<OneTimeWorkRequest> {
    val constraints = Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()

    return notifications.map { notification ->
      val delayInDays = runCatching {
        notification.delay.value.toInt()
      }.getOrDefault(REMINDER_NO_DELAY_VALUE)
      val data = Data.Builder().apply {
        mapOf<String, Any?>(
          REMINDER_TITLE_VALUE to notification.title,
          REMINDER_BODY_VALUE to notification.body,
          REMINDER_DEEP_LINK_VALUE to notification.deeplink,
          REMINDER_DELAY_IN_DAYS_VALUE to delayInDays,
        ).forEach { (key, value) -> put(key, value) }
      }.build()

      OneTimeWorkRequestBuilder<ReminderNotificationWorker>()
        .addTag(REMINDER_NOTIFICATION_WORKER_TAG)
        .setInputData(data)
        .setInitialDelay(notification.delay.value, notification.delay.measureUnit)
        .setConstraints(constraints)
        .build()
    }
  }
}
