/*
 * Declares where the reminder notification list comes from, as a Response whose error type is
 * Exception.
 */
package uz.avtoelon.remindernotifications.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.remindernotifications.domain.entities.ReminderNotification

interface ReminderNotificationRepository {
    fun getNotifications(): Response<List<ReminderNotification>, Exception>
}
