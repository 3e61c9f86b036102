/*
 * Flags one message as failed by storing a copy with isErrorState set to true under the same key,
 * keeping its position. The id string is used directly as the map key, and if it is absent the
 * current list is returned unchanged.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import java.util.LinkedHashMap

import kz.albevo.message.domain.model.message.ServerMessage

class MessageErrorStateModifier {

    fun execute(
        serverMessagesMap: LinkedHashMap<String, ServerMessage>,
        messageIdWithError: String
    ): List<ServerMessage> {

        val serverMessageKey = messageIdWithError
        val existingServerMessage = serverMessagesMap[messageIdWithError]
            ?: return serverMessagesMap.values.toList()

        val newServerMessage = existingServerMessage.copy(
            isErrorState = true
        )
        serverMessagesMap[serverMessageKey] = newServerMessage
        return serverMessagesMap.values.toList()
    }
}
