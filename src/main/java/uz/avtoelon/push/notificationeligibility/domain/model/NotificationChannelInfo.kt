/*
 * A domain view of one channel: its name, whether its importance is above none, and its group id
 * or an empty string.
 */
package uz.avtoelon.push.notificationeligibility.domain.model

data class NotificationChannelInfo(
    val name: String,
    val isEnabled: Boolean,
    val channelGroupId: String,
)
