/*
 * No-op EventsRepository: added events are discarded, getEvents always returns an empty list, and
 * clearing or restoring has no effect.
 */
package kz.albevo.analytics.core.data

import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.analytics.core.domain.model.Event

class EmptyEventsRepository : EventsRepository {
    override fun addEvent(event: Event) {
        // do nothing
    }

    override fun getEvents(): List<Event> {
        return emptyList()
    }

    override fun clearEvents() {
        // do nothing
    }

    override fun restoreEvents() {
        // do nothing
    }
}
