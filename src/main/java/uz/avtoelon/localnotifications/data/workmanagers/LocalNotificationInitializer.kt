/*
 * Schedules reactivation notifications through WorkManager. initialize switches to the IO context,
 * cancels any work that carries the reactivation tag, loads notifications from the repository,
 * sorts them by delay, and enqueues one delayed one-time request for each notification. Each
 * request carries the notification fields and a valid-until time. That time is the start of the
 * day on which the next notification in the sorted list is due, or 180 days from now for the last
 * one. When workManager is null, nothing is checked, cancelled or enqueued.
 */
package uz.avtoelon.localnotifications.data.workmanagers

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.localnotifications.domain.entities.LocalNotification
import uz.avtoelon.localnotifications.domain.repository.LocalNotificationRepository
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

/**
 * 180 days in nanoseconds, matching TimeUnit.toNanos: 15,552,000,000 ms times 1,000,000 is about
 * 1.56e16, well inside Long range.
 */
private const val DELAY_180_DAY_IN_NANOS = 180L * 24 * 60 * 60 * 1000 * 1_000_000
private const val ONE_MILLION = 1_000_000L
private const val ZERO_VALUE = 0

/**
 * Shared with LocalNotificationWorker, which only delivers requests carrying this tag, and used
 * here to cancel earlier requests.
 */
const val REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG = "reactivation_local_notification_worker_tag"

class LocalNotificationInitializer(
    private val localNotificationRepository: LocalNotificationRepository,
    private val workManager: WorkManager?,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    suspend fun initialize() {
        withContext(ioContext) {
            handleReactivationNotifications()
        }
    }

    private suspend fun handleReactivationNotifications() {
        // Cancelling before the repository call means a failed load leaves no reactivation work
        // scheduled.
        if (areNotificationsAlreadySet(REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG)) {
            workManager?.cancelAllWorkByTag(REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG)
        }

        // A failed or null result ends the run without enqueuing anything.
        val reactivationNotifications =
            localNotificationRepository.getReactivationNotifications().getOrNull() ?: return

        // Sorting makes index + 1 the next notification to fire, which createWorkRequests relies
        // on for valid-until.
        val workRequests = createWorkRequests(
            reactivationNotifications.sortedBy { it.delay }
        )

        workManager?.enqueue(workRequests)
    }

    // Treated as set unless the work manager reports an empty list for the tag
    private suspend fun areNotificationsAlreadySet(notificationsTag: String): Boolean {
        // get() blocks until the query finishes, which is why initialize moves to ioContext; a
        // null workManager also yields true.
        return workManager
            ?.getWorkInfosByTag(notificationsTag)
            ?.get()
            ?.takeIf { it.size <= ZERO_VALUE } == null
    }

    private fun createWorkRequests(
        notifications: List<LocalNotification>
    ): List<OneTimeWorkRequest> {
        // If reading the delay throws, the input data falls back to -1 and DAYS, but
        // setInitialDelay still reads the same fields. For example, delays of 1 and 3 days give
        // the first request a valid-until of midnight three days out, and the second request 180
        // days.
        return notifications.mapIndexed { index, notification ->
            OneTimeWorkRequestBuilder<LocalNotificationWorker>()
                .addTag(REACTIVATION_LOCAL_NOTIFICATION_WORKER_TAG)
                .setInputData(
                    workDataOf(
                        "local_notification_id" to notification.id,
                        "local_notification_title" to notification.title,
                        "local_notification_body" to notification.body,
                        "local_notification_deep_link" to notification.deeplink,
                        "local_notification_delay" to (runCatching { notification.delay.value.toInt() }.getOrNull()
                            ?: -1),
                        "local_notification_delay_measure_unit" to (runCatching { notification.delay.measureUnit.name }.getOrNull()
                            ?: "DAYS"),
                        // Valid until the next notification in the sequence is due
                        "local_notification_valid_until" to getValidUntilDateInMillis(
                            notifications.getOrNull(index + 1)
                        ),
                    )
                )
                .setInitialDelay(
                    notification.delay.value,
                    notification.delay.measureUnit
                )
                .build()
        }
    }

    private fun getValidUntilDateInMillis(
        notification: LocalNotification?
    ): Long {
        val delay =
            notification?.delay?.measureUnit?.toNanos(notification.delay.value)
                ?: DELAY_180_DAY_IN_NANOS
        // Converts to milliseconds and adds the current time; 3 DAYS is 259,200,000,000,000 ns,
        // which becomes 259,200,000 ms from now.
        val delayInMillis = delay / ONE_MILLION + System.currentTimeMillis()

        return getStartOfTheSpecificDayInMillis(delayInMillis)
    }

    private fun getStartOfTheSpecificDayInMillis(timeToCorrectInMillis: Long): Long {
        // Truncates hour, minute and second in the device's default time zone.
        return Calendar.getInstance().also { calendar ->
            calendar.timeInMillis = timeToCorrectInMillis
            calendar.set(Calendar.HOUR_OF_DAY, ZERO_VALUE)
            calendar.set(Calendar.MINUTE, ZERO_VALUE)
            calendar.set(Calendar.SECOND, ZERO_VALUE)
        }.timeInMillis
    }
}
