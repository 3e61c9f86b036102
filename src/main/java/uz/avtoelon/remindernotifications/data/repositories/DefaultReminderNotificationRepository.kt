/*
 * Supplies reminder notifications from the hardcoded data source and always wraps the list in
 * Response.Success. There is no error path here, so any exception from the data source reaches the
 * caller.
 */
package uz.avtoelon.remindernotifications.data.repositories

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.remindernotifications.data.repositories.datasource.HardcodedRawReminderNotificationDataSource
import uz.avtoelon.remindernotifications.domain.entities.ReminderNotification
import uz.avtoelon.remindernotifications.domain.repository.ReminderNotificationRepository

class DefaultReminderNotificationRepository(
    private val rawNotificationDatasource: HardcodedRawReminderNotificationDataSource
) : ReminderNotificationRepository {

    override fun getNotifications(): Response<List<ReminderNotification>, Exception> =
        Response.Success(rawNotificationDatasource.getReminderNotifications())
}
