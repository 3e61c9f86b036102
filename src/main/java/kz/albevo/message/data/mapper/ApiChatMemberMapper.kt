/*
 * Converts a server chat member record into the domain Conversation.ChatMember in one pass,
 * keeping no state between calls.
 */
package kz.albevo.message.data.mapper

import kz.albevo.message.data.model.ApiChatMemberData
import kz.albevo.message.domain.model.Conversation
import kz.albevo.sdk.util.Mapper

/**
 * Missing fields take ChatMember's DEFAULT_ values.
 */
internal class ApiChatMemberMapper : Mapper<ApiChatMemberData, Conversation.ChatMember> {

    /**
     * Arguments are positional, so their order must match ChatMember's constructor; a missing
     * userId becomes an empty string rather than one of the DEFAULT_ constants.
     */
    override fun map(value: ApiChatMemberData) = Conversation.ChatMember(
        value.userId.orEmpty(),
        value.name ?: Conversation.ChatMember.DEFAULT_NAME,
        value.profileLogo ?: Conversation.ChatMember.DEFAULT_PROFILE_LOGO,
        value.supportGuideLink ?: Conversation.ChatMember.DEFAULT_SUPPORT_GUIDE_LINK,
        value.bot ?: Conversation.ChatMember.DEFAULT_IS_BOT,
        value.defaultLogo ?: Conversation.ChatMember.DEFAULT_IS_DEFAULT_LOGO,
        value.canChat ?: Conversation.ChatMember.DEFAULT_CAN_CHAT
    )
}
