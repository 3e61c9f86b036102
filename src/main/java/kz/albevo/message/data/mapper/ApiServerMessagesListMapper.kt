/*
 * Maps a pushed list of server messages one by one and passes the result through the list
 * processor.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiServerMessagesListData
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.Mapper

/**
 * Messages pushed without their conversation, so no member data is attached.
 */
internal class ApiServerMessagesListMapper(
    private val serverMessageMapper: ApiServerMessageMapper,
    private val serverMessageListProcessor: ServerMessageListProcessor
) : Mapper<ApiServerMessagesListData, List<ServerMessage>> {

    /**
     * Passing null as the member sets chatMember to null on every message marked isOther.
     */
    override fun map(value: ApiServerMessagesListData): List<ServerMessage> =
        serverMessageListProcessor.process(value.messageList.map(serverMessageMapper::map), null)
}
