/*
 * Contract for turning a domain personalization event, plus the current search query builder, into
 * the payload the remote data source sends. The builder may be null.
 */
package uz.avtoelon.personalization.events.data.factory

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.personalization.events.data.model.ApiPersonalizationEvent
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent

interface ApiPersonalizationEventFactory {
    fun makeApiPersonalizationEvent(
        searchQueryBuilder: SearchQueryBuilder?,
        personalizationEvent: PersonalizationEvent
    ): ApiPersonalizationEvent
}
