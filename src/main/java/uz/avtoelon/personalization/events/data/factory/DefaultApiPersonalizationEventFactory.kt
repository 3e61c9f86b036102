/*
 * Builds the API payload from a personalization event and an optional search query builder. The
 * search parameters come from the builder's params with the fixed cars category, filtered down to
 * the text and query keys. The event type enum maps to a fixed server string, and the advert id is
 * copied as is.
 */
package uz.avtoelon.personalization.events.data.factory

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.extensions.getSqbParamsWithFixedCarsCategory
import uz.avtoelon.personalization.events.data.model.ApiPersonalizationEvent
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent
import uz.avtoelon.personalization.events.domain.model.PersonalizationEventType

class DefaultApiPersonalizationEventFactory : ApiPersonalizationEventFactory {

    override fun makeApiPersonalizationEvent(
        searchQueryBuilder: SearchQueryBuilder?,
        personalizationEvent: PersonalizationEvent
    ): ApiPersonalizationEvent {
        return ApiPersonalizationEvent(
            searchParams = getSearchParams(searchQueryBuilder),
            eventType = getEventType(personalizationEvent.eventType),
            advertId = personalizationEvent.advertId
        )
    }

    /**
     * A null builder gives an empty map, and so do params with neither key; for example,
     * {text=bmw, query=x5, page=2} becomes {text=bmw, query=x5}.
     */
    private fun getSearchParams(searchQueryBuilder: SearchQueryBuilder?): Map<String, Any> {
        return searchQueryBuilder?.getSqbParamsWithFixedCarsCategory()
            ?.filter { it.key == TEXT_KEY || it.key == QUERY_KEY }
            ?: emptyMap()
    }

    private fun getEventType(eventType: PersonalizationEventType): String {
        // The when has no else branch, so adding a new PersonalizationEventType value breaks
        // compilation until it is mapped here.
        return when (eventType) {
            PersonalizationEventType.ShowAdvert -> EVENT_SHOW
            PersonalizationEventType.ShowPhone -> EVENT_SHOW_PHONE
            PersonalizationEventType.SendMessage -> EVENT_SEND_MESSAGE
            PersonalizationEventType.AddToFavorite -> EVENT_ADD_TO_FAVORITE
        }
    }
}
