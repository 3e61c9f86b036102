/*
 * Contract for a per-conversation message cache, kept in memory by
 * DefaultServerMessagesCacheRepository.
 */
package kz.albevo.message.conversation.domain

import kz.albevo.message.domain.model.message.ServerMessage

/**
* Кэширует сообщения сервера по беседам
* */

interface ServerMessagesCacheRepository {

    fun getServerMessagesMap(conversationId: String): LinkedHashMap<String, ServerMessage>

    fun clear(conversationId: String)

    /**
     * The local id is the key of the message inside that conversation's map.
     */
    fun stopMessagePending(conversationId: String, localId: String)
}
