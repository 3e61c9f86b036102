/*
 * Sends personalization events for adverts opened from a search results listing, along with the
 * search query builder set most recently. setSearchQueryBuilder must be called before sendEvent;
 * until then every event is dropped without logging. Any exception from the factory or the remote
 * source is caught and logged as a warning, so callers never see a failure.
 */
package uz.torvilio.personalization.events.data

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger
import uz.torvilio.personalization.events.data.datasource.PersonalizationEventRemoteDataSource
import uz.torvilio.personalization.events.data.factory.ApiPersonalizationEventFactory
import uz.torvilio.personalization.events.data.model.ApiPersonalizationEvent
import uz.torvilio.personalization.events.data.model.PersonalizationEvent
import uz.torvilio.personalization.events.domain.PersonalizationEventRepository
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

class DefaultPersonalizationEventRepository(
    private val eventFactory: ApiPersonalizationEventFactory,
    private val remoteDataSource: PersonalizationEventRemoteDataSource,
) : PersonalizationEventRepository {

    /**
     * Each call to setSearchQueryBuilder replaces this value, and it is never reset to null.
     */
    private var searchQueryBuilder: SearchQueryBuilder? = null
    override fun setSearchQueryBuilder(searchQueryBuilder: SearchQueryBuilder) {
        this.searchQueryBuilder = searchQueryBuilder
    }

    override fun sendEvent(personalizationEvent: PersonalizationEvent) {
        // Events from any other AdvertDetailsSource are dropped before the builder is checked.
        if (!shouldSendEvent(personalizationEvent.detailsScreenSource)) return

        // Returns true only while no builder has been set.
        if (isEmpty()) return

        // Building and sending share one try block, so a failure in either is caught here.
        try {
            val apiPersonalizationEvent: ApiPersonalizationEvent = eventFactory.makeApiPersonalizationEvent(searchQueryBuilder, personalizationEvent)
            remoteDataSource.sendEvent(apiPersonalizationEvent)
        } catch (e: Exception) {
            // The message includes the builder's string form to help trace which search produced
            // the event.
            Logger.w(TAG, "can't send personalization event, ${getEventString(personalizationEvent)}", e)
        }
    }

    private fun isEmpty(): Boolean {
        return searchQueryBuilder == null
    }

    private fun getEventString(personalizationEvent: PersonalizationEvent): String {
        return "sendPersonalizationEvent: event ${personalizationEvent.eventType} source ${personalizationEvent.detailsScreenSource} advertId ${personalizationEvent.advertId} searchQueryBuilder $searchQueryBuilder"
    }

    private fun shouldSendEvent(detailsScreenSource: AdvertDetailsSource): Boolean {
        return detailsScreenSource is AdvertDetailsSource.ResultSearchListing
    }
}
