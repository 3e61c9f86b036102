/*
 * Keeps events in memory with one level of undo. clearEvents moves the current events into a
 * backup list, and restoreEvents puts that backup back.
 */
package kz.albevo.analytics.core.data

import kz.albevo.analytics.core.domain.model.Event
import java.util.ArrayList
import java.util.Collections

class EventsDataSource {
    private val mutableEvents = Collections.synchronizedList(ArrayList<Event>())
    private val temporaryEvents = Collections.synchronizedList(ArrayList<Event>())
    /**
     * Exposes the synchronized list itself, so callers must lock it while iterating.
     */
    val events: List<Event>
        get() = mutableEvents

    fun addEvent(event: Event) {
        mutableEvents.add(event)
    }

    /**
     * Without a preceding clearEvents the backup is empty, so this drops all current events.
     */
    fun restoreEvents() {
        mutableEvents.clear()
        mutableEvents.addAll(temporaryEvents)
        temporaryEvents.clear()
    }

    fun clearEvents() {
        synchronized(mutableEvents) {
            temporaryEvents.clear()
            temporaryEvents.addAll(mutableEvents)
            mutableEvents.clear()
        }
    }
}
