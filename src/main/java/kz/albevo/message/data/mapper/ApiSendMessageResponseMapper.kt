package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiSendMessageResponse
import kz.albevo.message.domain.model.response.SendMessageResponse
import kz.albevo.sdk.util.Mapper

/**
 * Missing fields become an empty status, conversation id 0 and an empty message id.
 */
internal class ApiSendMessageResponseMapper : Mapper<ApiSendMessageResponse, SendMessageResponse> {

    override fun map(value: ApiSendMessageResponse) = SendMessageResponse(
        status = value.status.orEmpty(),
        conversationId = value.conversationId ?: 0L,
        messageId = value.messageId.orEmpty()
    )
}
