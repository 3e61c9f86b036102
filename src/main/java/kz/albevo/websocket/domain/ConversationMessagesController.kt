/*
 * Requests to refresh the conversation's messages, either all of them or one by id.
 */
package kz.albevo.websocket.domain

interface ConversationMessagesController {
    fun updateMessages()

    fun updateMessage(messageId: Long?)
}
