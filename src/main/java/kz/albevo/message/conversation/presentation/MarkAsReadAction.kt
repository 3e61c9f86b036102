/*
 * Marks a conversation read up to its last message, but only when the given server messages hold
 * at least one unread, non-system message from the other side.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.message.domain.model.message.ServerMessage

internal class MarkAsReadAction(
    private val serverMessages: List<ServerMessage>,
    private val presenter: ConversationPresenter
){

    fun run() {
        
        val myUnreadMessages = serverMessages.filter { message -> message.isOther && !message.isRead && !message.isSystemMessage }
        if (myUnreadMessages.isEmpty()) {
            return
        }

        val conversationId = presenter.messageReceiverId
        val currentConversation = presenter.conversation ?: return
        val lastIncomingMessageId = currentConversation.lastMessageId
        // A value of -1 means there is no last message id, so nothing is marked.
        if(lastIncomingMessageId == -1L) {
            return
        }
        // With messages v2 enabled, a read event is sent first; the repository call runs in both
        // cases.
        if (presenter.messageConfigProvider.isMessagesV2Enabled()) {
            presenter.sendReadMessagesEvent()
        }
        presenter.conversationRepository.markMessageRead(lastIncomingMessageId, conversationId)
    }
}
