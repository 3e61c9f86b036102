/*
 * Holds the permission a sender has in one conversation, with when it was updated.
 */
package kz.albevo.websocket.domain.model

import java.util.Date
import kz.albevo.message.domain.model.ConversationPermission

data class ActionAllows(
    val senderId: String,
    val conversationId: Long,
    val updatedAt: Date,
    val permission: ConversationPermission
)
