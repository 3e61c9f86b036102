/*
 * A domain view of a channel group: its id, its name, whether it is blocked, and its mapped
 * channels.
 */
package uz.avtoelon.push.notificationeligibility.domain.model

data class NotificationChannelGroupInfo(
    val id: String,
    val name: String,
    val isBlocked: Boolean,
    val notificationChannels: List<NotificationChannelInfo>,
)
