package kz.albevo.analytics.core.domain.model

/**
 * Something that turns into the parameters of an analytics event.
 */
interface AnalyticsModel {
    suspend fun getParameters(): List<EventParameter>
}
