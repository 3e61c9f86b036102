/*
 * Display row for one event, with its parameters and date already turned into strings.
 */
package kz.albevo.devoptions.analyticsevents.presentation.model

data class EventViewData(
    val eventName: String,
    val parameters: String,
    val readableDate: String,
)
