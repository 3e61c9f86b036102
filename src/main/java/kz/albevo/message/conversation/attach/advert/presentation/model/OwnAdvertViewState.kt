/*
 * Sealed list states: empty, empty search result, or a list of advert view data items.
 */
package kz.albevo.message.conversation.attach.advert.presentation.model

internal sealed interface OwnAdvertViewState {
  object EmptyList : OwnAdvertViewState

  object EmptySearchList : OwnAdvertViewState

  data class Adverts(val items: List<OwnAdvertViewData>) : OwnAdvertViewState
}
