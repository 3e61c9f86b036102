package kz.albevo.message.domain

import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.sdk.util.model.Response

/**
 * Pages of the user's conversation list.
 */
interface ConversationListRepository {

    fun getConversations(limit: Int, offset: Int): Response<ConversationsResponse, Exception>
}
