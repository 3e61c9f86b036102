/*
 * Groups an outgoing message with the server messages it updated and its local server counterpart.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.ServerMessage

data class UpdateData(
    val outgoingMessage: Message,
    val updatedMessages: List<ServerMessage>,
    val localServerMessage: ServerMessage
)
