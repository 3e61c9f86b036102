/*
 * Models a chat message whose flags mark local, pending, error, system and interactive states.
 * Derived properties classify it: the two separator types, own messages, and read state from a
 * non-null readAt. createdAtDate parses the ISO 8601 createdAt string on demand and caches the
 * result, and a parse failure yields null.
 */
package kz.albevo.message.domain.model.message

import java.io.Serializable
import java.util.Date

import kz.albevo.message.domain.model.Conversation
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.util.Utils

data class ServerMessage(
    override val type: MessageType = MessageType.Message,
    override val text: String = "",
    val id: Long = 0,
    var localId: String = "",
    val isLocalMessage: Boolean = false,
    val isPending: Boolean = false,
    val isErrorState: Boolean = false,
    val createdAt: String? = null,
    val isSystemMessage: Boolean = false,
    val messageComponents: List<MessageComponent>? = null,
    val messageAnalytics: MessageAnalytics? = null,
    val messageStyle: ServerMessageStyle = ServerMessageStyle(),
    var readAt: String? = null,
    var isOther: Boolean = false,
    var chatMember: Conversation.ChatMember? = null,
    val isInteractive: Boolean = false,
) : Message(type, text), Serializable {

    val isSeparator: Boolean
        get() = when (type) {
            MessageType.SeparatorDate, MessageType.SeparatorNewMessages -> true
            else -> false
        }

    /**
     * A message counts as own only when it is not from another member, not a system message and
     * not a date or new-messages separator.
     */
    val isOwnMessage: Boolean
        get() = !isOther && !isSystemMessage && !isSeparator

    val isRead: Boolean
        get() = readAt != null

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and a copied instance
     * starts with an empty cache.
     */
    private var parsedCreatedAtDate: Date? = null

    // Parsed lazily from createdAt and cached on first access
    val createdAtDate: Date?
        get() {
            if (createdAt == null) return null
            // A failed parse stores null, so the parse runs again on each later access.
            if (parsedCreatedAtDate == null) {
                parsedCreatedAtDate = formatDate(createdAt)
            }
            return parsedCreatedAtDate
        }

    /**
     * Any exception thrown by Utils.formatDate is caught and turned into null.
     */
    private fun formatDate(date: String): Date? = runCatching {
        Utils.formatDate(date, "iso_8601")
    }.getOrNull()
}
