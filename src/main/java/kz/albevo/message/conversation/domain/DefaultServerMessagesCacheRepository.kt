/*
 * Caches server messages per conversation in memory, each conversation holding an
 * insertion-ordered map that callers receive and change directly.
 */
package kz.albevo.message.conversation.domain

import kz.albevo.message.domain.model.message.ServerMessage

class DefaultServerMessagesCacheRepository : ServerMessagesCacheRepository {

    private var conversationCacheMap = mutableMapOf<String, LinkedHashMap<String, ServerMessage>>()

    override fun getServerMessagesMap(conversationId: String): LinkedHashMap<String, ServerMessage> {
        // A missing conversation gets an empty map stored on first access, so repeated calls
        // return the same instance.
        return conversationCacheMap[conversationId] ?: LinkedHashMap<String, ServerMessage>().also {
            conversationCacheMap[conversationId] = it
        }
    }

    override fun clear(conversationId: String) {
        conversationCacheMap.remove(conversationId)
    }

    override fun stopMessagePending(conversationId: String, localId: String) {
        // Nothing happens when the conversation or message is absent; putting to an existing key
        // keeps the message's position in the order.
        conversationCacheMap[conversationId]?.get(localId)?.let { message ->
            conversationCacheMap[conversationId]?.put(localId, message.copy(
                isPending = false
            ))
        }
    }
}
