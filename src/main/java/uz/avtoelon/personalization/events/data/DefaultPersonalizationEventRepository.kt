/*
 * Sends personalization events to the server, but only for adverts opened from a search result
 * listing and only after a search query builder has been set. setSearchQueryBuilder stores the
 * builder in a mutable field. sendEvent reads that field, gives it and the event to the factory
 * that builds the API payload, then hands the payload to the remote data source. Any exception
 * from building or sending is logged as a warning and not rethrown. setSearchQueryBuilder must
 * therefore run before sendEvent, or events are silently dropped.
 */
package uz.avtoelon.personalization.events.data

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Logger
import uz.avtoelon.personalization.events.data.datasource.PersonalizationEventRemoteDataSource
import uz.avtoelon.personalization.events.data.factory.ApiPersonalizationEventFactory
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

class DefaultPersonalizationEventRepository(
        private val eventFactory: ApiPersonalizationEventFactory,
        private val remoteDataSource: PersonalizationEventRemoteDataSource
) : PersonalizationEventRepository {
    /**
     * Stays null until setSearchQueryBuilder is called, and while it is null every event is
     * dropped; each later call replaces the stored builder.
     */
    private var searchQueryBuilder: SearchQueryBuilder? = null

    override fun sendEvent(personalizationEvent: PersonalizationEvent) {
        // An event whose source is null, or any AdvertDetailsSource other than
        // ResultSearchListing, is dropped before the builder is checked.
        if (!shouldSendEvent(personalizationEvent.detailsScreenSource)) return
        if (isEmpty()) return

        // Catching Exception means the network exceptions declared by the data source never reach
        // the caller of sendEvent.
        try {
            val event = eventFactory.makeApiPersonalizationEvent(searchQueryBuilder, personalizationEvent)
            remoteDataSource.sendEvent(event)
        } catch (e: Exception) {
            Logger.w(TAG, "can't send personalization event, ${getEventString(personalizationEvent)}", e)
        }
    }

    /**
     * The builder's string form is included so the warning shows which search state was paired
     * with the failed event.
     */
    private fun getEventString(personalizationEvent: PersonalizationEvent): String = "sendPersonalizationEvent: " +
            "event ${personalizationEvent.eventType} " +
            "source ${personalizationEvent.detailsScreenSource} " +
            "advertId ${personalizationEvent.advertId} " +
            "searchQueryBuilder $searchQueryBuilder"

    private fun shouldSendEvent(detailsScreenSource: AdvertDetailsSource?): Boolean =
            detailsScreenSource is AdvertDetailsSource.ResultSearchListing

    private fun isEmpty(): Boolean = searchQueryBuilder == null

    override fun setSearchQueryBuilder(searchQueryBuilder: SearchQueryBuilder) {
        this.searchQueryBuilder = searchQueryBuilder
    }
}
