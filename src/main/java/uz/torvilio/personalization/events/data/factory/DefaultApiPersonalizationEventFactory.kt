/*
 * Maps a domain PersonalizationEvent to an ApiPersonalizationEvent. The enum event type becomes a
 * fixed wire string, and the advert id is copied unchanged. The search params come from the
 * optional search query builder and are cut down to the query and text keys. The event's
 * detailsScreenSource is not used.
 */
package uz.torvilio.personalization.events.data.factory

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.extensions.getSqbParamsWithFixedCarsCategory
import uz.torvilio.personalization.events.data.model.ApiPersonalizationEvent
import uz.torvilio.personalization.events.data.model.PersonalizationEvent
import uz.torvilio.personalization.events.domain.model.PersonalizationEventType

private const val EVENT_SHOW = "show_advert"

private const val EVENT_SHOW_PHONE = "show_phones"

private const val EVENT_SEND_MESSAGE = "send_message"

private const val EVENT_ADD_TO_FAVORITE = "add_to_favorites"

private const val QUERY_KEY = "query"

private const val TEXT_KEY = "text"

internal class DefaultApiPersonalizationEventFactory : ApiPersonalizationEventFactory {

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

    private fun getSearchParams(searchQueryBuilder: SearchQueryBuilder?): Map<String, Any> {
        // A null builder yields an empty map through orEmpty. Otherwise only two keys survive, so
        // {query="bmw", text="x", price=100} becomes {query="bmw", text="x"}.
        return searchQueryBuilder?.getSqbParamsWithFixedCarsCategory()?.filter {
            it.key == QUERY_KEY || it.key == TEXT_KEY
        }.orEmpty()
    }

    private fun getEventType(eventType: PersonalizationEventType): String {
        // This when is used as a value and has no else branch, so a new event type will not
        // compile until it gets a string here.
        return when (eventType) {
            PersonalizationEventType.ShowAdvert -> EVENT_SHOW
            PersonalizationEventType.ShowPhone -> EVENT_SHOW_PHONE
            PersonalizationEventType.SendMessage -> EVENT_SEND_MESSAGE
            PersonalizationEventType.AddToFavorite -> EVENT_ADD_TO_FAVORITE
        }
    }
}
