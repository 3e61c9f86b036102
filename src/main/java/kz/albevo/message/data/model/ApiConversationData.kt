/*
 * Holds one conversation as Jackson reads it from JSON, nesting the other member, last message,
 * permissions, reply speed and style objects. Every property is nullable, so a key missing from
 * the payload becomes null instead of failing the read.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.message.data.api.ApiError

/**
 * Unknown keys are skipped, so extra server fields do not break parsing. Dates stay raw strings,
 * and blacklist_status stays an Int code. Some keys map to renamed properties, such as allows to
 * conversationPermission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiConversationData(
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("subject")
    val subject: String?,
    @JsonProperty("advert_id")
    val advertId: Long?,
    @JsonProperty("other")
    val other: ApiChatMemberData?,
    @JsonProperty("last_message")
    val lastMessage: ApiLastMessageData?,
    @JsonProperty("updated_at")
    val updatedAt: String?,
    @JsonProperty("created_at")
    val createdAt: String?,
    @JsonProperty("first_unread_message_id")
    val firstUnreadMessageId: Long?,
    @JsonProperty("first_unread_message_id_other")
    val firstUnreadMessageIdOther: Long?,
    @JsonProperty("unread_count")
    val unreadCount: Int?,
    @JsonProperty("blacklist_status")
    val blackListStatus: Int?,
    @JsonProperty("allows")
    val conversationPermission: ApiConversationPermission?,
    @JsonProperty("reply_speed")
    val replySpeed: ApiConversationReplySpeed?,
    @JsonProperty("advert_section_id")
    val advertSectionId: Long?,
    @JsonProperty("style")
    val style: ApiConversationStyle?,
    @JsonProperty("is_interlocutor_online")
    val isOnline: Boolean?,
    @JsonProperty("type")
    val type: String?,
    @JsonProperty("is_pinned")
    val isPinned: Boolean?
) : ApiError()
