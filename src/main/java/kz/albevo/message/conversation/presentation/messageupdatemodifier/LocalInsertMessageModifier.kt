/*
 * Puts locally created messages ahead of the existing ones in the shared map, after dropping
 * incoming date separators that repeat the day of the map's first entry.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import java.util.LinkedHashMap

import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.domain.model.message.ServerMessage

internal class LocalInsertMessageModifier () {

    fun execute(
        serverMessagesMap: LinkedHashMap<String, ServerMessage>,
        localServerMessages: List<ServerMessage>,
    ): List<ServerMessage> {

        val incomingLocalMessages = removeDuplicateDateSeparatorsFromIncomingMessages(
            serverMessagesMap = serverMessagesMap,
            incomingMessages = localServerMessages,
        )

        // The copy is needed because the map is cleared before it is refilled.
        val existingServerMessagesSnapshot = LinkedHashMap(serverMessagesMap)

        serverMessagesMap.apply {
            clear()
            incomingLocalMessages.forEach { localMessage ->
                this[localMessage.getServerMessageKey()] = localMessage
            }
            // For a key in both, the existing message's value wins but takes the earlier position
            // of the local one.
            putAll(existingServerMessagesSnapshot)
        }

        return serverMessagesMap.values.toList()
    }
}
