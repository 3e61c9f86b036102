/*
 * Replaces existing messages with newer versions matched by key, keeping each message's position;
 * messages whose key is not in the map are ignored, so this never adds entries.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import java.util.LinkedHashMap

import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.domain.model.message.ServerMessage

class LocalUpdateMessageModifier() {

    fun execute(
        serverMessagesMap: LinkedHashMap<String, ServerMessage>,
        newMessages: List<ServerMessage>,
    ): List<ServerMessage> {
        newMessages.forEach { newMessage ->
            val key = newMessage.getServerMessageKey()
            if (serverMessagesMap.containsKey(key)) {
                serverMessagesMap[key] = newMessage
            }
        }
        return serverMessagesMap.values.toList()
    }
}
