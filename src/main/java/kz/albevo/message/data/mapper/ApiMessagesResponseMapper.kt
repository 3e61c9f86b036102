/*
 * Converts one conversation's page of messages. The conversation is mapped first, then each
 * message. Finally, the list processor attaches the conversation's other member to that member's
 * messages.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiMessagesResponseData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.sdk.util.Mapper

/**
 * A thread without its conversation part is malformed and throws IllegalArgumentException, which
 * the API client reports as a server error.
 */
internal class ApiMessagesResponseMapper(
    private val conversationMapper: ApiConversationMapper,
    private val serverMessageMapper: ApiServerMessageMapper,
    private val serverMessageListProcessor: ServerMessageListProcessor
) : Mapper<ApiMessagesResponseData, MessagesResponse> {

    override fun map(value: ApiMessagesResponseData): MessagesResponse {
        // Checked before anything else, so no message is mapped for a response that is about to be
        // rejected.
        val apiConversation = requireNotNull(value.conversation) { "Thread is missing in messages response" }
        val conversation = conversationMapper.map(apiConversation)
        val messages = value.messages.orEmpty().map(serverMessageMapper::map)
        // conversation.other comes from the mapped conversation, so it is null when the server
        // sent no other member, and every isOther message then gets a null chatMember.
        return MessagesResponse(
            conversation,
            value.totalMessagesNumber ?: MessagesResponse.DEFAULT_TOTAL_MESSAGES_NUMBER,
            serverMessageListProcessor.process(messages, conversation.other)
        )
    }
}

