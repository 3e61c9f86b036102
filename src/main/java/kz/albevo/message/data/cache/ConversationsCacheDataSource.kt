package kz.albevo.message.data.cache

import kz.albevo.message.domain.model.response.ConversationsResponse

/**
 * The first page of conversations of the signed-in user, shown before the network answers.
 */
interface ConversationsCacheDataSource {

    fun read(): ConversationsResponse?

    fun save(conversationsResponse: ConversationsResponse)
}
