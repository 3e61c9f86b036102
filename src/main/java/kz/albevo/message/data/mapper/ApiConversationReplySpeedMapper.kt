/*
 * Converts the server's reply speed block into the domain ConversationReplySpeed.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiConversationReplySpeed
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.sdk.util.Mapper

/**
 * Null phones are dropped; missing values are 0 and empty.
 */
internal class ApiConversationReplySpeedMapper : Mapper<ApiConversationReplySpeed, ConversationReplySpeed> {

    /**
     * For example, phones ["a", null] becomes ["a"], and a null phones list becomes an empty list
     * rather than null.
     */
    override fun map(value: ApiConversationReplySpeed) = ConversationReplySpeed(
        speed = value.speed ?: 0,
        text = value.text.orEmpty(),
        phones = value.phones?.filterNotNull().orEmpty()
    )
}
