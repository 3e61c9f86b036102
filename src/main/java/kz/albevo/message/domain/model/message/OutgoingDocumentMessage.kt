/*
 * Holds one or more file paths for a document, with receiver, destination, optional local id and
 * file name, as a Document-typed Message with empty text.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable

import kz.albevo.message.domain.model.MessageDestination

data class OutgoingDocumentMessage(
    val receiverId: String,
    val localId: String = "",
    val destination: MessageDestination,
    val paths: List<String>,
    val fileName: String = ""
) : Message(type = MessageType.Document, messageText = ""), Serializable
