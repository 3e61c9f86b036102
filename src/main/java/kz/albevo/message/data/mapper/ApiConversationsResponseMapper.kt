/*
 * Converts one page of the conversation list into ConversationsResponse, mapping each thread with
 * the injected ApiConversationMapper.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiConversationsResponseData
import kz.albevo.message.domain.model.NpsData
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.sdk.util.Mapper

/**
 * Missing counts are 0; NPS data is kept only when it names its source.
 */
internal class ApiConversationsResponseMapper(
    private val conversationMapper: ApiConversationMapper
) : Mapper<ApiConversationsResponseData, ConversationsResponse> {

    /**
     * A null threads list gives an empty conversation list. A present npsData whose source is null
     * gives null npsData. When source is present, eventName is copied unchanged.
     */
    override fun map(value: ApiConversationsResponseData) = ConversationsResponse(
        total = value.total ?: 0,
        unreadConversationsCount = value.unread ?: 0,
        offset = value.offset ?: 0,
        limit = value.limit ?: 0,
        status = value.status.orEmpty(),
        conversations = value.threads.orEmpty().map(conversationMapper::map),
        npsData = value.npsData?.source?.let { NpsData(source = it, eventName = value.npsData.eventName) }
    )
}
