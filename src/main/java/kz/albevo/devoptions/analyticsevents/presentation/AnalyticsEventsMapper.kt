/*
 * Maps stored analytics events to rows for the event log screen. Each event gets its name, its
 * merged parameters as text and its timestamp formatted in the device locale.
 */
package kz.albevo.devoptions.analyticsevents.presentation

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kz.albevo.analytics.core.domain.model.Event
import kz.albevo.devoptions.analyticsevents.presentation.model.EventViewData

/**
 * Day, month, year and 24-hour time, down to seconds.
 */
private const val DATE_PATTERN = "dd.MM.yyyy HH:mm:ss"

/**
 * Turns stored events into rows: every parameter of an event on its own line, "key = value".
 */
internal class AnalyticsEventsMapper {

    fun map(events: List<Event>): List<EventViewData> = events.map { event ->
        EventViewData(
            eventName = event.name,
            parameters = getParameters(event),
            readableDate = SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(Date(event.timestamp)),
        )
    }

    private fun getParameters(event: Event): String {
        // A LinkedHashMap keeps first-insertion order. A key repeated in a later parameter
        // overwrites the value but keeps its first position.
        val parameters = linkedMapOf<String, String>()
        event.parameters.forEach { parameters.putAll(it.toLinearMap()) }
        return parameters.entries.joinToString(separator = "\n", transform = AnalyticsEventsMapperGetParameters)
    }
}
