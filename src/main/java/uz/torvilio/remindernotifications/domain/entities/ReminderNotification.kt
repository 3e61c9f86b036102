package uz.torvilio.remindernotifications.domain.entities

/**
 * delay is the only mutable field; deeplink may be null.
 */
data class ReminderNotification(
    val title: String,
    val body: String,
    val deeplink: String?,
    var delay: Delay
)
