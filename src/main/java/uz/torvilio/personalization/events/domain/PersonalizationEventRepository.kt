/*
 * Declares the domain entry point for reporting personalization events. It also has a separate
 * setter that takes a nullable search query builder.
 */
package uz.torvilio.personalization.events.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.personalization.events.data.model.PersonalizationEvent

interface PersonalizationEventRepository {

    fun sendEvent(personalizationEvent: PersonalizationEvent)

    fun setSearchQueryBuilder(searchQueryBuilder: SearchQueryBuilder?)
}
