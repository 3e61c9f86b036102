package kz.albevo.analytics.core.domain.model

/**
 * An event as it was sent, kept for the developer options.
 */
data class Event(
    val name: String,
    val parameters: List<EventParameter>,
    val timestamp: Long
)
