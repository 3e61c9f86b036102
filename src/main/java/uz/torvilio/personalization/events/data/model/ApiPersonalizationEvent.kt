/*
 * Holds a request-ready event: the filtered search params, the event type string and the advert
 * id.
 */
package uz.torvilio.personalization.events.data.model

internal data class ApiPersonalizationEvent(
    val searchParams: Map<String, Any>,
    val eventType: String,
    val advertId: Long
)
