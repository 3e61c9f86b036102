/*
 * Turns a conversation's server messages into the display items of the message list. The items
 * come in this order: an optional block banner, then one item per server message in input order,
 * then an optional reply-speed item. Date and new-message separators read their value from the
 * message text. Every other message gets a direction and a position in its group, both worked out
 * from its neighbours at index ±1 in the same list, plus flags read from its components. Two
 * neighbours join a group only if they share a direction and were created less than
 * SMALL_TIME_DIFFERENCE_MS apart.
 */
package kz.albevo.message.conversation.messages_list.domain

import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kz.albevo.message.R
import kz.albevo.message.common.data.AppUtils
import uz.avtoelon.util.TimeUtils
import kz.albevo.message.conversation.messages_list.domain.model.ElementInGroupType
import kz.albevo.message.conversation.presentation.adapter.common.SMALL_TIME_DIFFERENCE_MS
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.domain.model.MessageDirectionType
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Needs a MessageComponentDataFactory to build each message's component data and a ResourceManager
 * for the banner and separator strings.
 */
class MessageDataFactory internal constructor(
    private val messageComponentDataFactory: MessageComponentDataFactory,
    private val resourceManager: ResourceManager,
) {

    fun createMessagesDataList(
        serverMessages: List<ServerMessage>,
        currentUserId: Long,
        blockState: BlockState?,
        replySpeed: ConversationReplySpeed?,
    ): List<MessageData> {
        return buildList {
            // The banner goes first in the result, but the loop below passes each message's index
            // within serverMessages, so the banner never shifts the neighbour lookup.
            blockState?.let { add(getBlockUserMessageData(it)) }

            serverMessages.forEachIndexed { index, serverMessage ->
                add(
                    createMessageData(
                        serverMessage = serverMessage,
                        serverMessages = serverMessages,
                        currentUserId = currentUserId,
                        serverMessageIndex = index,
                    )
                )
            }

            // Added only for zero or one messages with a replySpeed that is present and not empty;
            // a null replySpeed gives null == false, which is false. With two messages no item is
            // added.
            if (serverMessages.size <= 1 && replySpeed?.isEmpty() == false) {
                add(MessageData.ReplySpeed(replySpeed))
            }
        }
    }

    /**
     * The caller must pass the same list and the index where serverMessage sits, because
     * neighbours are read at serverMessageIndex - 1 and + 1.
     */
    fun createMessageData(
        serverMessage: ServerMessage,
        serverMessages: List<ServerMessage>,
        currentUserId: Long,
        serverMessageIndex: Int,
    ): MessageData {
        val messageType: MessageType = serverMessage.type
        return when (messageType) {
            MessageType.SeparatorDate -> {
                // Non-numeric or empty text falls back to 0L, and that timestamp is still
                // formatted and stored.
                val messageDateTimeStamp = serverMessage.text.toLongOrNull() ?: 0L
                MessageData.SeparatorDate(
                    dateText = getSeparatorDateString(messageDateTimeStamp),
                    timestamp = messageDateTimeStamp
                )
            }
            MessageType.SeparatorNewMessages -> {
                // A count that does not parse becomes 0.
                val newMessageCount = serverMessage.text.toIntOrNull() ?: 0
                MessageData.SeparatorNewMessages(newMessages = newMessageCount)
            }
            else -> {
                // getOrNull gives null at index -1 for the first message and at size for the last
                // one, so the ends of the list have no neighbour on that side.
                val previousServerMessage: ServerMessage? = serverMessages.getOrNull(index = serverMessageIndex - 1)
                val nextServerMessage: ServerMessage? = serverMessages.getOrNull(index = serverMessageIndex + 1)
                // Built once and reused below for loaderText, so loader text and components always
                // come from the same data.
                val messageComponentsData: List<MessageComponentData> = messageComponentDataFactory.createMessageComponentsDataList(serverMessage = serverMessage)
                MessageData.Message(
                    id = serverMessage.id,
                    localId = serverMessage.localId,
                    messageType = messageType,
                    messageDirectionType = getMessageDirectionType(serverMessage = serverMessage),
                    elementInGroupType = getInGroupType(
                        currentServerMessage = serverMessage,
                        previousServerMessage = previousServerMessage,
                        nextServerMessage = nextServerMessage
                    ),
                    currentUserId = currentUserId,
                    createdAt = serverMessage.createdAtDate,
                    isRead = serverMessage.isRead,
                    isPending = serverMessage.isPending,
                    isError = serverMessage.isErrorState,
                    hasImage = hasImage(serverMessage = serverMessage),
                    hasLocation = hasLocation(serverMessage = serverMessage),
                    isSystemMessage = serverMessage.isSystemMessage,
                    isInteractive = serverMessage.isInteractive,
                    messageComponents = messageComponentsData,
                    isLoader = isLoaderMessage(serverMessage),
                    loaderText = getLoaderMessage(messageComponentsData)
                )
            }
        }.apply {
            // apply runs on whichever branch's result, so messageStyle is copied onto separators
            // as well as on ordinary messages.
            this.messageStyle = serverMessage.messageStyle
        }
    }

    fun getBlockUserMessageData(blockState: BlockState): MessageData.BlockUser {
        val blockUserTitle: String?
        val blockUserTitleDescription: String?
        when (blockState.status.toShort()) {
            BLOCKED -> {
                blockUserTitle = resourceManager.getString(R.string.layout_message_block_status_user_blocked)
                blockUserTitleDescription = resourceManager.getString(R.string.layout_message_block_status_user_blocked_info)
            }
            GLOBAL_BLOCKED -> {
                blockUserTitle = resourceManager.getString(R.string.layout_message_block_status_messages_blocked_global)
                blockUserTitleDescription = resourceManager.getString(R.string.layout_message_block_status_user_blocked_global)
            }
            OTHER_BLOCKED -> {
                blockUserTitle = resourceManager.getString(R.string.layout_message_block_status_other_blocked)
                blockUserTitleDescription = resourceManager.getString(R.string.layout_message_block_status_other_blocked_info_text)
            }
            else -> {
                blockUserTitle = null
                blockUserTitleDescription = null
            }
        }
        return MessageData.BlockUser(
            isBlocked = blockState.isBlocked,
            blockLabel = blockUserTitle,
            blockInfo = blockUserTitleDescription,
        )
    }

    /**
     * Incoming is checked first, and anything that is neither incoming nor outgoing (for example a
     * system message with isOther false) falls back to Incoming. An interactive message fails
     * isIncomingMessage and passes isOutgoingMessage, so it becomes Outgoing.
     */
    private fun getMessageDirectionType(serverMessage: ServerMessage): MessageDirectionType {
        return when {
            isIncomingMessage(message = serverMessage) -> {
                MessageDirectionType.Incoming
            }
            isOutgoingMessage(message = serverMessage) -> {
                MessageDirectionType.Outgoing
            }
            else -> {
                MessageDirectionType.Incoming
            }
        }
    }

    /**
     * A message with no near neighbour on either side is Single. Middle needs near neighbours on
     * both sides.
     */
    private fun getInGroupType(
        currentServerMessage: ServerMessage,
        previousServerMessage: ServerMessage?,
        nextServerMessage: ServerMessage?,
    ): ElementInGroupType {
        val isNearPrevious = isMessageNearCurrent(
            currentItem = currentServerMessage,
            otherItem = previousServerMessage
        )
        val isNearNext = isMessageNearCurrent(
            currentItem = currentServerMessage,
            otherItem = nextServerMessage
        )
        // Example: previous near and next not near skips the first two branches and gives Last;
        // previous not near and next near gives First.
        return when {
            !isNearPrevious && !isNearNext -> ElementInGroupType.Single
            !isNearPrevious -> ElementInGroupType.First
            !isNearNext -> ElementInGroupType.Last
            else -> ElementInGroupType.Middle
        }
    }

    /**
     * A missing neighbour is never near, because isIncomingMessage and isOutgoingMessage both
     * return false for null. So the first item in the list is always First or Single.
     */
    private fun isMessageNearCurrent(
        currentItem: ServerMessage,
        otherItem: ServerMessage?,
    ): Boolean {
        // Both conditions must hold: same direction and a small time gap.
        return isMessageDirectionSame(currentItem, otherItem) && isTimeDifferenceSmall(currentItem, otherItem)
    }

    private fun isMessageDirectionSame(currentItem: ServerMessage, otherItem: ServerMessage?): Boolean {
        // && binds tighter than ||, so this reads as "both incoming, or both outgoing". Two
        // messages that are neither, such as two separators that are not interactive, never count
        // as the same direction.
        return isIncomingMessage(message = currentItem) && isIncomingMessage(message = otherItem) ||
                isOutgoingMessage(message = currentItem) && isOutgoingMessage(message = otherItem)
    }

    private fun isTimeDifferenceSmall(currentItem: ServerMessage, otherItem: ServerMessage?): Boolean {
        if (otherItem == null) {
            return false
        }

        val currentItemCreatedDate = currentItem.createdAtDate
        val otherItemCreatedAt = otherItem.createdAtDate
        // A missing date on either side means not near. abs makes the order of the two messages
        // irrelevant, and the test is strict, so a gap exactly equal to SMALL_TIME_DIFFERENCE_MS
        // breaks the group.
        return currentItemCreatedDate != null && otherItemCreatedAt != null &&
                abs(currentItemCreatedDate.time - otherItemCreatedAt.time) < SMALL_TIME_DIFFERENCE_MS
    }

    /**
     * Это входящие сообщения
     */
    private fun isIncomingMessage(message: ServerMessage?): Boolean {
        message ?: return false

        // Interactive messages are never incoming, even when isOther is set.
        val isTypeMessage = when {
            message.isInteractive -> false
            else -> {
                when (message.type) {
                    MessageType.Message,
                    MessageType.Location,
                    MessageType.Audio,
                    MessageType.Document,
                    MessageType.Image -> true

                    else -> false
                }
            }
        }

        // Of the five listed content types, only those with isOther set count as incoming.
        return isTypeMessage && message.isOther
    }

    /**
     * Это исходящие сообщения
     */
    private fun isOutgoingMessage(message: ServerMessage?): Boolean {
        message ?: return false

        return when {
            // Interactive messages count as outgoing whatever their type, sender or system flag.
            message.isInteractive -> true

            else -> {
                val isTypeMessage = when {
                    // System messages and messages with isOther set are excluded before the type
                    // is checked.
                    message.isSystemMessage || message.isOther -> false

                    else -> {
                        when (message.type) {
                            MessageType.Message,
                            MessageType.Location,
                            MessageType.Audio,
                            MessageType.Document,
                            MessageType.Image -> true

                            else -> false
                        }
                    }
                }
                // This return exits the function directly and gives the same value the when
                // expression would.
                return isTypeMessage
            }
        }
    }

    private fun hasImage(serverMessage: ServerMessage): Boolean {
        // Null components give false, the same as a list with no Image component.
        return serverMessage.messageComponents?.any { messageComponent -> messageComponent.kind == MessageComponentType.Image } ?: false
    }

    private fun hasLocation(serverMessage: ServerMessage): Boolean {
        return serverMessage.messageComponents?.any { messageComponent -> messageComponent.kind == MessageComponentType.Location } ?: false
    }

    private fun getSeparatorDateString(messageDateTimeStamp: Long): String {
        return when {
            // Yesterday is checked before today. Other days are formatted with an unpadded day, a
            // two-digit month and a two-digit year, using the device's default locale.
            TimeUtils.isYesterday(messageDateTimeStamp) -> resourceManager.getString(R.string.layout_item_message_date_yesterday)
            TimeUtils.isToday(messageDateTimeStamp) -> resourceManager.getString(R.string.layout_item_message_date_today)
            else -> {
                AppUtils.formatDate(
                    date = Date(messageDateTimeStamp),
                    format = "d.MM.yy",
                    locale = Locale.getDefault()
                )
            }
        }
    }

    private fun isLoaderMessage(serverMessage: ServerMessage): Boolean {
        // Same pattern as hasImage, but it looks for a Loader component in the server data.
        return serverMessage.messageComponents?.any { messageComponent -> messageComponent.kind == MessageComponentType.Loader } ?: false
    }

    private fun getLoaderMessage(messageComponentsData: List<MessageComponentData>): String? {
        // Reads the text from the component data already built, not from the server components;
        // returns null when no Loader entry exists.
        return (
                messageComponentsData
                    .firstOrNull { messageComponentData -> messageComponentData is MessageComponentData.Loader }
                        as? MessageComponentData.Loader
                )?.text
    }

    /**
     * These are matched against blockState.status after it is narrowed to Short in
     * getBlockUserMessageData.
     */
    private companion object {
        // Block status codes of BlockState.status
        const val OTHER_BLOCKED: Short = 1
        const val BLOCKED: Short = 2
        const val GLOBAL_BLOCKED: Short = 3
    }
}
