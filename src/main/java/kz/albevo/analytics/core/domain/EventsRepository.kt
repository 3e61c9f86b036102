package kz.albevo.analytics.core.domain

import kz.albevo.analytics.core.domain.model.Event

/**
 * A repository for storing and managing analytics events.
 *
 * This interface defines a contract for adding, retrieving, and clearing events
 * from a data source.
 *
 * @see Event For more information about the data model.
 */
interface EventsRepository {

    /**
     * Adds a new analytics event to the data source.
     *
     * @param event The [Event] to be saved.
     */
    fun addEvent(event: Event)

    /**
     * Restores previously stored analytics events.
     */
    fun restoreEvents()

    /**
     * Retrieves all stored analytics events.
     *
     * @return A list of all collected [Event] objects.
     */
    fun getEvents(): List<Event>

    /**
     * Clears all collected analytics events from the data source.
     */
    fun clearEvents()
}
