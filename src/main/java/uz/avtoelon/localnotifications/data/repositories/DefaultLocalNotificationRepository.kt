/*
 * Exposes the reactivation notification list to the domain layer by delegating to the hardcoded
 * data source.
 */
package uz.avtoelon.localnotifications.data.repositories

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.localnotifications.data.repositories.datasource.HardcodedReactivationLocalNotificationDataSource
import uz.avtoelon.localnotifications.domain.entities.LocalNotification
import uz.avtoelon.localnotifications.domain.repository.LocalNotificationRepository

internal class DefaultLocalNotificationRepository(
    private val reactivationNotificationDatasource: HardcodedReactivationLocalNotificationDataSource
) : LocalNotificationRepository {

    /**
     * The result is always Success; an exception thrown by the data source propagates rather than
     * becoming Error.
     */
    override fun getReactivationNotifications(): Response<List<LocalNotification>, Exception> =
        Response.Success(reactivationNotificationDatasource.getReactivationLocalNotifications())
}
