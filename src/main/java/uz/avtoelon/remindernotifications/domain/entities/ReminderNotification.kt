/*
 * Holds one reminder's title, body, optional deeplink and a delay that can be reassigned.
 */
package uz.avtoelon.remindernotifications.domain.entities

import uz.avtoelon.localnotifications.domain.entities.Delay

data class ReminderNotification(
    val title: String,
    val body: String,
    val deeplink: String?,
    var delay: Delay
)
