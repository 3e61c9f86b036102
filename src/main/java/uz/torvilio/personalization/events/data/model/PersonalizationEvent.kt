/*
 * Describes a user action on an advert. The shown factory reads only eventType and advertId and
 * never reads detailsScreenSource.
 */
package uz.torvilio.personalization.events.data.model

import uz.torvilio.personalization.events.domain.model.PersonalizationEventType
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

data class PersonalizationEvent(
    val eventType: PersonalizationEventType,
    val advertId: Long,
    val detailsScreenSource: AdvertDetailsSource
)
