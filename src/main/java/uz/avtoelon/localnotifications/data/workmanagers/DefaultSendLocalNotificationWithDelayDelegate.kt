/*
 * Decides when a local notification from worker input is shown. Expired input is dropped, and
 * input handled between 09:00 and 21:59 goes straight to the send delegate. Any other input is
 * re-enqueued as a unique LocalNotificationWorker request, delayed until 09:00. The hour is
 * captured once, when the instance is created, so every check on one instance uses that hour.
 */
package uz.avtoelon.localnotifications.data.workmanagers

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

internal class DefaultSendLocalNotificationWithDelayDelegate(
    private val context: Context,
    private val workManager: WorkManager,
    private val sendLocalNotificationDelegate: SendLocalNotificationDelegate
) : SendLocalNotificationWithDelayDelegate {

    /**
     * Read in the device's default time zone; an instance kept past an hour boundary keeps using
     * the old hour.
     */
    private val currentHour: Int = GregorianCalendar()[Calendar.HOUR_OF_DAY]

    override fun processLocalNotification(inputData: Data) {
        if (isNotificationExpired(inputData)) return

        if (isNowWorkingHoursRange()) {
            sendLocalNotificationDelegate.sendNotification(context, inputData)
        } else {
            scheduleWorkRequestToNextWorkingHoursRange(inputData)
        }
    }

    private fun isNotificationExpired(inputData: Data): Boolean {
        // A missing expiry defaults to 0, which is always in the past, so input without an expiry
        // is dropped.
        val validUntil = inputData.getLong(
            LOCAL_NOTIFICATION_VALID_UNTIL_VALUE,
            DEFAULT_EXPIRATION_DATE_IN_MILLIS_VALUE
        )

        return validUntil < System.currentTimeMillis()
    }

    private fun isNowWorkingHoursRange() = currentHour in WORKING_HOURS_RANGE

    private fun scheduleWorkRequestToNextWorkingHoursRange(inputData: Data) {
        val delayInHoursUntilNextWorkingHoursRange = getDelayInHoursUntilNextWorkingHoursRange()

        // REPLACE with a single unique name means a newer shifted request overwrites any one still
        // pending, so at most one shifted notification waits at a time.
        workManager.enqueueUniqueWork(
            SHIFTED_WORK_REQUEST_UNIQUE_NAME_VALUE,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest
                .Builder(LocalNotificationWorker::class.java)
                .addTag("reactivation_local_notification_worker_tag")
                .setInputData(inputData)
                .setInitialDelay(delayInHoursUntilNextWorkingHoursRange.toLong(), TimeUnit.HOURS)
                .build()
        )
    }

    /**
     * The delay is counted in whole hours. From 03:00 it is 9 - 3 = 6 hours, and from 22:00 it is
     * 24 - 22 + 9 = 11 hours. Because minutes are ignored, a call at 08:40 waits 1 hour and runs
     * around 09:40.
     */
    private fun getDelayInHoursUntilNextWorkingHoursRange(): Int = when {
        /**
         * 00:00 / 01:00 / 02:00 / 03:00 / 04:00 / 05:00 / 06:00 / 07:00 / 08:00 -> 09:00 - currentHour
         */
        currentHour in BEFORE_WORKING_HOURS_RANGE -> {
            WORKING_HOURS_RANGE.first - currentHour
        }

        /**
         * 22:00 / 23:00 -> 24:00 - currentHour + 09:00
         */
        currentHour in AFTER_WORKING_HOURS_RANGE -> {
            HOURS_24 - currentHour + WORKING_HOURS_RANGE.first
        }

        else -> currentHour
    }
}
