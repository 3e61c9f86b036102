/*
 * Holds one page of conversations with its paging values (total, offset, limit), an unread count
 * and a status, and is Serializable.
 */
package kz.albevo.message.domain.model.response

import java.io.Serializable

import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.NpsData

/**
 * npsData is the only nullable field, so readers must handle its absence.
 */
data class ConversationsResponse(
    val total: Long,
    val unreadConversationsCount: Long,
    val offset: Long,
    val limit: Long,
    val status: String,
    val conversations: List<Conversation>,
    val npsData: NpsData?
) : Serializable
