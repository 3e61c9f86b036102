/*
 * Carries an outgoing text to a destination and recipient id, always typed as MessageType.Message,
 * with localId defaulting to empty.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

import kz.albevo.message.domain.model.MessageDestination

data class OutgoingTextMessage(
    val to: MessageDestination,
    val toId: String,
    val localId: String = "",
    override val text: String,
) : Message(MessageType.Message, text), Serializable
