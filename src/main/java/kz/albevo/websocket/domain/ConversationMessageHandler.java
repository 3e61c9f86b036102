/*
 * Receives conversation events: either a batch of new messages, or a read receipt with its
 * conversation id as a string.
 */
package kz.albevo.websocket.domain;

import kz.albevo.message.domain.model.response.MessagesResponse;
import kz.albevo.websocket.domain.model.MessageRead;

public interface ConversationMessageHandler {

    void onNewMessages(MessagesResponse messagesResponse);

    void onMessageRead(MessageRead messageRead, String conversationId);
}
