/*
 * Merges a batch of socket-pushed messages into the message cache and returns the cache's values
 * afterward. It strips duplicate date separators and drops incoming messages whose id already
 * belongs to a cached server message. It then overwrites cached entries that share a key with an
 * incoming message and puts the remaining ones ahead of the cached entries.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.domain.model.message.ServerMessage

internal class SocketUpdateMessageModifier {

    fun execute(
        serverMessagesMap: InMemoryMessageCache,
        incomingServerMessages: List<ServerMessage>
    ): List<ServerMessage> {
        val incomingMessagesWithoutDuplicateDateSeparators =
            removeDuplicateDateSeparatorsFromIncomingMessages(
                serverMessagesMap,
                incomingServerMessages
            )
        // The duplicate check reads a snapshot of the cache values taken before any replacement,
        // so it sees the cache as it was on entry.
        return replaceLocalMessagesWithIncoming(
            serverMessagesMap,
            removeDuplicateMessages(
                serverMessagesMap.values.toList(),
                incomingMessagesWithoutDuplicateDateSeparators
            ).toMutableList()
        )
    }

    private fun removeDuplicateMessages(
        messagesList: List<ServerMessage>,
        incomingMessages: List<ServerMessage>
    ): List<ServerMessage> {
        return incomingMessages.filterNot { newMessage ->
            isMessageAlreadyExists(messagesList, newMessage)
        }
    }

    private fun replaceLocalMessagesWithIncoming(
        serverMessagesMap: InMemoryMessageCache,
        incomingMessages: MutableList<ServerMessage>
    ): List<ServerMessage> {
        val iterator = incomingMessages.iterator()

        while (iterator.hasNext()) {
            val message = iterator.next()

            val key = message.getServerMessageKey()
            // A matching key means the message is already cached, so its value is replaced and it
            // is removed from the list to keep it out of the prepend step below.
            if (serverMessagesMap.containsKey(key)) {
                serverMessagesMap[key] = message
                iterator.remove()
            }
        }

        // The copy holds the cached entries while the cache is cleared and refilled, so the
        // remaining incoming messages can be inserted before them.
        val existingMessages = LinkedHashMap(serverMessagesMap)

        serverMessagesMap.clear()

        // New incoming messages go in front of the already cached ones
        incomingMessages.forEach { message ->
            serverMessagesMap[message.getServerMessageKey()] = message
        }

        serverMessagesMap.putAll(existingMessages)

        return serverMessagesMap.values.toList()
    }

    private fun isMessageAlreadyExists(
        messagesList: List<ServerMessage>,
        newMessage: ServerMessage
    ): Boolean {
        // Matches only a cached non-local message with an id other than -1 and the same id as the
        // incoming message; e.g. cached id 42 drops incoming 42, while a cached id of -1 never
        // matches.
        return messagesList.any { currentMessage ->
            if (currentMessage.id == -1L || currentMessage.id != newMessage.id || currentMessage.isLocalMessage) {
                return@any false
            }
            true
        }
    }
}
