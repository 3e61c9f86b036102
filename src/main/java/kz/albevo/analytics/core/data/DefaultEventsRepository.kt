/*
 * Implements EventsRepository by forwarding each call to one EventsDataSource, keeping no state or
 * logic of its own.
 */
package kz.albevo.analytics.core.data

import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.analytics.core.domain.model.Event

class DefaultEventsRepository(private val eventsDataSource: EventsDataSource) : EventsRepository {
    override fun addEvent(event: Event) {
        eventsDataSource.addEvent(event)
    }

    /**
     * Returns the source's live list rather than a copy, so later adds and clears show through it.
     */
    override fun getEvents(): List<Event> {
        return eventsDataSource.events
    }

    override fun clearEvents() {
        eventsDataSource.clearEvents()
    }

    override fun restoreEvents() {
        eventsDataSource.restoreEvents()
    }
}
