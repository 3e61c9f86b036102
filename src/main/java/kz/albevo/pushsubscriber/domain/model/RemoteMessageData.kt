package kz.albevo.pushsubscriber.domain.model

/**
 * A received push: the notification's title and body, when it has them, and its data payload.
 */
data class RemoteMessageData(
    val title: String?,
    val body: String?,
    val data: Map<String, String>
)
