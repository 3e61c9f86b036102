package kz.albevo.message.conversation.presentation.common

import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Key of a message in the in-memory message cache: the local id while the message has one, so a
 * sent message keeps its place when the server copy arrives; otherwise the server id.
 */
fun ServerMessage.getServerMessageKey(): String = localId.ifEmpty { id.toString() }
