/*
 * Keeps date separator messages from repeating a day when message lists are merged; the code takes
 * the first entry of a map or list as the latest message. A message counts as a duplicate only
 * when it is a SeparatorDate and TimeUtils.isSameDay puts it on the same day as the reference
 * message, with a missing date read as -1. A ParseException is logged, and the message is treated
 * as not a duplicate.
 */
package kz.albevo.message.conversation.presentation.messageupdatemodifier

import java.text.ParseException
import java.util.LinkedHashMap

import uz.avtoelon.util.TimeUtils
import kz.albevo.message.conversation.presentation.common.getServerMessageKey
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.Logger

private const val TAG = "DateSeparatorUtils"
private const val NO_TIME = -1L
private const val INVALID_INDEX = -1

internal fun removeDuplicateDateSeparatorsFromIncomingMessages(
    serverMessagesMap: LinkedHashMap<String, ServerMessage>,
    incomingMessages: List<ServerMessage>,
): List<ServerMessage> {
    if (serverMessagesMap.isEmpty()) return incomingMessages
    // Only the map's first entry is compared, so an incoming separator matching an older existing
    // day is kept.
    val lastExistingServerMessage = serverMessagesMap.values.firstOrNull()
    return try {
        incomingMessages.filterNot { newMessage ->
            isDuplicateDateSeparator(newMessage, lastExistingServerMessage)
        }
    } catch (e: ParseException) {
        Logger.e(TAG, "PostMessages has date format error", IllegalArgumentException("PostMessages has date format error", e))
        incomingMessages
    }
}

internal fun removeAllDuplicateDateSeparatorsFromIncomingMessages(
    serverMessagesMap: Map<String, ServerMessage>,
    incomingMessages: List<ServerMessage>,
): List<ServerMessage> {
    if (serverMessagesMap.isEmpty()) return incomingMessages
    // Each incoming message is compared with every existing one, so the cost grows with both list
    // sizes.
    return incomingMessages.filterNot { newMessage ->
        serverMessagesMap.values.any { existingMessage ->
            isDuplicateDateSeparator(newMessage, existingMessage)
        }
    }
}

/**
 * Removes at most one entry: the last one in map order that is a separator on the same day as the
 * first incoming message. With no incoming messages, the reference date is -1.
 */
internal fun removeDuplicateDateSeparatorsFromExistingMessages(
    serverMessagesMap: LinkedHashMap<String, ServerMessage>,
    incomingMessages: List<ServerMessage>
) {
    if (serverMessagesMap.isEmpty()) return
    val firstIncomingMessage = incomingMessages.firstOrNull()
    val duplicateMessage = serverMessagesMap.values.lastOrNull { existingMessage ->
        isDuplicateDateSeparator(existingMessage, firstIncomingMessage)
    } ?: return
    serverMessagesMap.remove(duplicateMessage.getServerMessageKey())
}

/**
 * Moves a leading date separator down to sit just before the first message older than it, so times
 * [S 100, A 200, B 150, C 50] give [A, B, S, C]. If no message is older, the list is returned
 * unchanged; index 0 cannot match because the separator is not older than itself.
 */
internal fun fixLastDateSeparatorOrdering(messages: List<ServerMessage>): List<ServerMessage> {
    val lastMessage = messages.firstOrNull() ?: return messages
    if (lastMessage.type != MessageType.SeparatorDate) return messages
    return messages.indexOfFirst { message ->
        message.createdAtDate?.time ?: NO_TIME < lastMessage.createdAtDate?.time ?: NO_TIME
    }
        .takeIf { it != INVALID_INDEX }
        ?.let { index ->
            messages.subList(1, index) +
                messages.subList(index, messages.size).run {
                    // If the message just above the older one is already a separator, the leading
                    // one is dropped instead: [S 100, A 200, T 150, C 50] gives [A, T, C].
                    if (index > 1 && messages.getOrNull(index.dec())?.type == MessageType.SeparatorDate) this
                    else listOf(lastMessage) + this
                }
        } ?: messages
}

private fun isDuplicateDateSeparator(messageToCheck: ServerMessage, referenceMessage: ServerMessage?): Boolean {
    return messageToCheck.type == MessageType.SeparatorDate && try {
        TimeUtils.isSameDay(
            referenceMessage?.createdAtDate?.time ?: NO_TIME,
            messageToCheck.createdAtDate?.time ?: NO_TIME
        )
    } catch (e: ParseException) {
        Logger.e(TAG, "PostMessages has date format error", IllegalArgumentException("PostMessages has date format error", e))
        false
    }
}
