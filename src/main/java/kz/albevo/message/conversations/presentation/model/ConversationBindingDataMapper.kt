package kz.albevo.message.conversations.presentation.model

import kz.albevo.message.R
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.domain.TimeLabelProvider
import kz.albevo.message.domain.model.Conversation

/**
 * Builds the rows of the conversation list. The read/sent mark is shown only when the last
 * message is the user's own, and the online dot only when the host enables online statuses.
 */
class ConversationBindingDataMapper(
    private val messageConfigProvider: MessageConfigProvider,
    private val timeLabelProvider: TimeLabelProvider,
    private val messagePhotoPlaceHolderFactory: MessagePhotoPlaceHolderFactory
) {

    fun map(conversation: Conversation, isOnline: Boolean = conversation.isOnline): ConversationBindingData {
        val other = conversation.other
        return ConversationBindingData(
            conversationId = conversation.id,
            conversationType = conversation.type,
            defaultLogoResId = if (other?.isDefaultLogo == true) {
                messagePhotoPlaceHolderFactory.getConversationPhotoPlaceHolderResIdBySection(conversation.advertSectionId)
            } else {
                null
            },
            profileLogo = other?.profileLogo,
            isBotIconVisible = other?.isBot == true,
            conversationName = other?.name.orEmpty(),
            lastMessage = conversation.lastMessageText.orEmpty(),
            time = timeLabelProvider.getTimeLabel(conversation.updatedAt),
            unreadCounterText = conversation.unreadMessagesCount.takeIf { it > 0 }?.toString(),
            messageStatusResId = getMessageStatusResId(conversation),
            isOnlineStatusVisible = messageConfigProvider.shouldShowOnlineStatus() && isOnline
        )
    }

    private fun getMessageStatusResId(conversation: Conversation): Int? = when {
        conversation.isLastMessageOther -> null
        conversation.isOtherUnread -> R.drawable.ic_conversations_item_message_status_send
        else -> R.drawable.ic_conversations_item_message_status_read
    }
}
