/*
 * Supplies a do-nothing SavedSearchCallbacks: every saved-search button handler takes its
 * arguments and returns Unit with no side effects, so callers that must pass callbacks can use
 * this single shared object.
 */
package kz.albevo.message.conversation.presentation.callback

import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.searchquery.domain.model.SearchQuery

object EmptySavedSearchCallbacks : SavedSearchCallbacks {

    override suspend fun onTransitionSavedSearchButtonClicked(
        searchQuery: SearchQuery
    ) = Unit

    override suspend fun onToggleSavedSearchButtonClicked(
        queryId: Int,
        position: Int,
        messageComponentData: MessageComponentData
    ) = Unit

    override suspend fun onExtendSavedSearchButtonClicked(
        queryId: Int,
        position: Int,
        messageComponentData: MessageComponentData
    ) = Unit
}
