/*
 * Builds the fixed set of four reactivation notifications from string resources and pairs each
 * with a delay in days. The delays are rotated by the last shown id read from the persistence
 * repository. This changes which delay each notification gets, while ids, texts and deep links
 * stay in place.
 */
package uz.avtoelon.localnotifications.data.repositories.datasource

import java.util.Collections
import java.util.concurrent.TimeUnit

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.getOrNull

import uz.avtoelon.R
import uz.avtoelon.localnotifications.domain.entities.Delay
import uz.avtoelon.localnotifications.domain.entities.LocalNotification
import uz.avtoelon.localnotifications.domain.repository.LocalNotificationMarkRepository

internal class HardcodedReactivationLocalNotificationDataSource(
    private val resourceManager: ResourceManager,
    private val persistenceRepository: LocalNotificationMarkRepository
) {
    fun getReactivationLocalNotifications(): List<LocalNotification> {
        // A failed read and a missing value both fall back to 0, which means no rotation.
        val lastShownNotificationId = persistenceRepository.getLastShownReactivationNotificationId()
            .getOrNull() ?: 0
        val notificationDelays = getReactivationNotificationDelays(lastShownNotificationId)

        // Delays are matched to notifications by position, index 0 to id 1 through index 3 to id
        // 4, so the delay list must hold exactly four entries.
        return listOf(
            LocalNotification(
                id = REACTIVATION_NOTIFICATION_FIRST_ID,
                title = resourceManager.getString(R.string.reactivation_notification_first_title),
                body = resourceManager.getString(R.string.reactivation_notification_first_body),
                deeplink = AVTO_DEEP_LINK,
                delay = notificationDelays[0]
            ),
            LocalNotification(
                id = REACTIVATION_NOTIFICATION_SECOND_ID,
                title = resourceManager.getString(R.string.reactivation_notification_second_title),
                body = resourceManager.getString(R.string.reactivation_notification_second_body),
                deeplink = POST_NEW_ADVERT_DEEP_LINK,
                delay = notificationDelays[1]
            ),
            LocalNotification(
                id = REACTIVATION_NOTIFICATION_THIRD_ID,
                title = resourceManager.getString(R.string.reactivation_notification_third_title),
                body = resourceManager.getString(R.string.reactivation_notification_third_body),
                deeplink = AVTO_DEEP_LINK,
                delay = notificationDelays[2]
            ),
            LocalNotification(
                id = REACTIVATION_NOTIFICATION_FOURTH_ID,
                title = resourceManager.getString(R.string.reactivation_notification_fourth_title),
                body = resourceManager.getString(R.string.reactivation_notification_fourth_body),
                deeplink = AVTO_DEEP_LINK,
                delay = notificationDelays[3]
            ),
        )
    }

    private fun getReactivationNotificationDelays(lastShownNotificationId: Int): List<Delay> =
        listOf(
            Delay(REACTIVATION_NOTIFICATION_FIRST_DELAY_DAYS, TimeUnit.DAYS),
            Delay(REACTIVATION_NOTIFICATION_SECOND_DELAY_DAYS, TimeUnit.DAYS),
            Delay(REACTIVATION_NOTIFICATION_THIRD_DELAY_DAYS, TimeUnit.DAYS),
            Delay(REACTIVATION_NOTIFICATION_FOURTH_DELAY_DAYS, TimeUnit.DAYS),
        ).apply {
            // The element at index i moves to (i + lastShownNotificationId) mod 4. For example, id
            // 1 turns [8, 11, 14, 17] into [17, 8, 11, 14], and id 4 wraps back to the original
            // order.
            Collections.rotate(this, lastShownNotificationId)
        }
}
