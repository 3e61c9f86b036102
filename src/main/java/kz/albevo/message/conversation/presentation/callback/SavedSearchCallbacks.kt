package kz.albevo.message.conversation.presentation.callback

import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.searchquery.domain.model.SearchQuery

/**
 * Reacts to the saved-search buttons of a message: open the search, toggle it, extend it.
 */
interface SavedSearchCallbacks {

    suspend fun onTransitionSavedSearchButtonClicked(searchQuery: SearchQuery)

    suspend fun onToggleSavedSearchButtonClicked(
        queryId: Int,
        position: Int,
        messageComponentData: MessageComponentData
    )

    suspend fun onExtendSavedSearchButtonClicked(
        queryId: Int,
        position: Int,
        messageComponentData: MessageComponentData
    )
}
