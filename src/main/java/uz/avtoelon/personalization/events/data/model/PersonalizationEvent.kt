/*
 * Typed event record passed to PersonalizationEventRepository.sendEvent: the event kind, the
 * advert id and the details-screen source.
 */
package uz.avtoelon.personalization.events.data.model

import uz.avtoelon.personalization.events.domain.model.PersonalizationEventType
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

data class PersonalizationEvent(
    val eventType: PersonalizationEventType,
    val advertId: Long,
    val detailsScreenSource: AdvertDetailsSource
)
