/*
 * Reads and saves the id of the last shown reactivation notification, returning failures as an
 * Exception inside Response.
 */
package uz.avtoelon.localnotifications.domain.repository

import kz.albevo.sdk.util.model.Response

internal interface LocalNotificationMarkRepository {
    fun getLastShownReactivationNotificationId(): Response<Int, Exception>
    fun saveLastShownReactivationNotificationId(id: Int): Response<Unit, Exception>
}
