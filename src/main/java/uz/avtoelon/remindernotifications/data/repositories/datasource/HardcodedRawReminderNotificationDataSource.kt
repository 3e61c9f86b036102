/*
 * Builds a fixed list of four reminder notifications. Each one pairs a title and body read from
 * string resources with a deep link and a delay in days. The strings are resolved through the
 * ResourceManager on every call, so each call builds a new list from the current resource values.
 */
package uz.avtoelon.remindernotifications.data.repositories.datasource

import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.localnotifications.domain.entities.Delay
import uz.avtoelon.remindernotifications.domain.entities.ReminderNotification

private const val HOT_AVTO_DEEP_LINK = "avtoelonuzapp://hot/avto"
private const val AVTO_DEEP_LINK = "avtoelonuzapp://avto"
private const val CHEVROLET_DEEP_LINK = "avtoelonuzapp://avto/chevrolet"

/**
 * The delays of 17, 19, 24 and 29 days go, in that order, to the first through fourth reminder, so
 * the list is in ascending delay order.
 */
private const val FIRST_DELAY_DAYS = 17L
private const val SECOND_DELAY_DAYS = 19L
private const val THIRD_DELAY_DAYS = 24L
private const val FOURTH_DELAY_DAYS = 29L

class HardcodedRawReminderNotificationDataSource(private val resourceManager: ResourceManager) {

    /**
     * The second and third reminders share the Chevrolet link, while the first uses the hot link
     * and the fourth the general one.
     */
    fun getReminderNotifications(): List<ReminderNotification> = listOf(
        ReminderNotification(
            resourceManager.getString(R.string.reminder_notification_first_title),
            resourceManager.getString(R.string.reminder_notification_first_body),
            HOT_AVTO_DEEP_LINK,
            Delay(FIRST_DELAY_DAYS, TimeUnit.DAYS)
        ),
        ReminderNotification(
            resourceManager.getString(R.string.reminder_notification_second_title),
            resourceManager.getString(R.string.reminder_notification_second_body),
            CHEVROLET_DEEP_LINK,
            Delay(SECOND_DELAY_DAYS, TimeUnit.DAYS)
        ),
        ReminderNotification(
            resourceManager.getString(R.string.reminder_notification_third_title),
            resourceManager.getString(R.string.reminder_notification_third_body),
            CHEVROLET_DEEP_LINK,
            Delay(THIRD_DELAY_DAYS, TimeUnit.DAYS)
        ),
        ReminderNotification(
            resourceManager.getString(R.string.reminder_notification_fourth_title),
            resourceManager.getString(R.string.reminder_notification_fourth_body),
            AVTO_DEEP_LINK,
            Delay(FOURTH_DELAY_DAYS, TimeUnit.DAYS)
        )
    )
}
