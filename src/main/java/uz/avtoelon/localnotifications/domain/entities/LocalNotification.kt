/*
 * Data for one local notification: text, optional deeplink and its delay.
 */
package uz.avtoelon.localnotifications.domain.entities

data class LocalNotification(
    val id: Int,
    val title: String,
    val body: String,
    val deeplink: String?,
    val delay: Delay,
)
