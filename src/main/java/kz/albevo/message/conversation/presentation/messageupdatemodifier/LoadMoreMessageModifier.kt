/*
 * Merges a page of older messages into the shared map and returns its values as a list. Existing
 * entries are cleaned first: a separator duplicating the first incoming message's day and a
 * trailing local system message with id 0 are removed. Only after that are the incoming messages
 * stored.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import java.util.LinkedHashMap

import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.domain.model.message.ServerMessage

internal class LoadMoreMessageModifier {

    fun execute(
        serverMessagesMap: LinkedHashMap<String, ServerMessage>,
        incomingServerMessages: List<ServerMessage>,
    ): List<ServerMessage> {
        removeDuplicateDateSeparatorsFromExistingMessages(serverMessagesMap, incomingServerMessages)
        removeDuplicateLastSystemMessageFromExistingMessages(serverMessagesMap, incomingServerMessages)
        // A key already in the map is replaced in place, since LinkedHashMap keeps the original
        // position on re-insertion; new keys go to the end.
        incomingServerMessages.forEach { serverMessage ->
            serverMessagesMap[serverMessage.getServerMessageKey()] = serverMessage
        }
        return serverMessagesMap.values.toList()
    }

    /**
     * Removes the last existing message when it is a locally inserted system message (id 0)
     * and incoming messages are present.
     */
    private fun removeDuplicateLastSystemMessageFromExistingMessages(
        serverMessagesMap: LinkedHashMap<String, ServerMessage>,
        incomingMessages: List<ServerMessage>,
    ) {
        if (serverMessagesMap.isEmpty()) return
        if (incomingMessages.isEmpty()) return
        // The empty check above keeps last() from throwing NoSuchElementException.
        val lastExistingServerMessage = serverMessagesMap.values.last()
        if (lastExistingServerMessage.isSystemMessage && lastExistingServerMessage.id == 0L) {
            serverMessagesMap.remove(lastExistingServerMessage.getServerMessageKey())
        }
    }
}
