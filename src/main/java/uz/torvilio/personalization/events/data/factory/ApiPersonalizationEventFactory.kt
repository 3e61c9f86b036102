/*
 * Declares the conversion of a domain personalization event, plus an optional search query
 * builder, into the ApiPersonalizationEvent that the remote data source sends.
 */
package uz.torvilio.personalization.events.data.factory

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.personalization.events.data.model.ApiPersonalizationEvent
import uz.torvilio.personalization.events.data.model.PersonalizationEvent

internal interface ApiPersonalizationEventFactory {

    fun makeApiPersonalizationEvent(
        searchQueryBuilder: SearchQueryBuilder?,
        personalizationEvent: PersonalizationEvent
    ): ApiPersonalizationEvent
}
