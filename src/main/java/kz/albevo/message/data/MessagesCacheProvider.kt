package kz.albevo.message.data

import kz.albevo.message.domain.model.response.MessagesResponse

/**
 * Keeps the last loaded messages of a bot conversation, shown when loading fails.
 */
interface MessagesCacheProvider {

    fun save(messagesResponse: MessagesResponse, receiverId: Long)

    fun read(receiverId: Long): MessagesResponse?
}
