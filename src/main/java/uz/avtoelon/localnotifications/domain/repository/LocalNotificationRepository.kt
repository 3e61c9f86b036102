/*
 * Supplies the reactivation notifications, or an Exception, wrapped in a Response.
 */
package uz.avtoelon.localnotifications.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.localnotifications.domain.entities.LocalNotification

interface LocalNotificationRepository {
    fun getReactivationNotifications(): Response<List<LocalNotification>, Exception>
}
