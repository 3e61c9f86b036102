/*
 * Holds a personalization event as raw search parameters, the event type as text and the advert
 * id.
 */
package uz.avtoelon.personalization.events.data.model

data class ApiPersonalizationEvent(
    val searchParams: Map<String, Any>,
    val eventType: String,
    val advertId: Long
)
