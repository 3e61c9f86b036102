package kz.albevo.pushsubscriber.domain.model

/**
 * What happened to one push, reported back through the push service.
 */
data class UpstreamMessageData(
    val type: PushProcessType,
    val notificationId: String?,
    val metrics: Map<String, String>
)
