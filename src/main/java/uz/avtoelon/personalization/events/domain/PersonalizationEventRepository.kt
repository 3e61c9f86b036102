/*
 * Contract that takes PersonalizationEvent records to send and, through a separate setter, a
 * SearchQueryBuilder.
 */
package uz.avtoelon.personalization.events.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.avtoelon.personalization.events.data.model.PersonalizationEvent

interface PersonalizationEventRepository {

    fun sendEvent(personalizationEvent: PersonalizationEvent)
    fun setSearchQueryBuilder(searchQueryBuilder: SearchQueryBuilder)
}
