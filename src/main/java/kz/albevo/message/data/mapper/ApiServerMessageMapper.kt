/*
 * Converts one server message into a ServerMessage, sending its items to the component mapper and
 * its style to the style mapper; analytics and readAt pass through unchanged.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiServerMessageData
import kz.albevo.message.domain.model.message.ApiServerMessageStyleMapper
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.message.domain.model.message.ServerMessageStyle
import kz.albevo.sdk.util.Mapper

/**
 * Missing fields keep ServerMessage's defaults; each component gets the message's id and time.
 */
internal class ApiServerMessageMapper(
    private val messageComponentMapper: ApiMessageComponentMapper,
    private val styleMapper: ApiServerMessageStyleMapper
) : Mapper<ApiServerMessageData, ServerMessage> {

    override fun map(value: ApiServerMessageData): ServerMessage {
        // A missing id becomes 0, and that 0 is also passed to every component of the message.
        val id = value.id ?: 0
        // createdAt stays nullable on the message itself, but components receive an empty string
        // when it is null.
        val createdAt = value.createdAt
        // A missing type means MessageType.Message, while null items stay null rather than
        // becoming an empty list.
        return ServerMessage(
            type = value.type?.let { MessageType.findByValue(it) } ?: MessageType.Message,
            text = value.text.orEmpty(),
            id = id,
            localId = value.localId.orEmpty(),
            createdAt = createdAt,
            isSystemMessage = value.isSystemMessage ?: false,
            messageComponents = value.items?.map { messageComponentMapper.map(it, id, createdAt.orEmpty()) },
            messageAnalytics = value.analytics,
            messageStyle = value.messageStyle?.let(styleMapper::map) ?: ServerMessageStyle(),
            readAt = value.readAt,
            isOther = value.isOther ?: false,
            isInteractive = value.isInteractive ?: false
        )
    }
}
