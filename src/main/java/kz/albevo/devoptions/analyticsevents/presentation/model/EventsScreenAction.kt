/*
 * Screen actions: going back, or copying the carried text.
 */
package kz.albevo.devoptions.analyticsevents.presentation.model

internal sealed interface EventsScreenAction {

    data object Back : EventsScreenAction

    data class CopyEvent(val text: String) : EventsScreenAction
}
