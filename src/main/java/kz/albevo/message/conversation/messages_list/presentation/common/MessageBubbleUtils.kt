package kz.albevo.message.conversation.messages_list.presentation.common

import android.view.View
import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.ElementInGroupType
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.presentation.model.ConversationCornerRadius
import kz.albevo.message.conversation.presentation.model.PaddingDataModel

/**
 * Bubble layout of the message list, read from the message's place in its group of neighbours
 * (see MessageDataFactory): bubbles inside a group get the small margin and the small corners on
 * the sides that touch a neighbour.
 */
object MessageBubbleUtils {

    private val defaultMarginResId = R.dimen.view_small_margin
    private val smallMarginResId = R.dimen.view_tiny_margin

    private val defaultCornerResId = R.dimen.items_message_corner
    private val smallCornerResId = R.dimen.items_message_corner_small

    private val defaultPaddingResId = R.dimen.view_medium_padding
    private val smallPaddingResId = R.dimen.view_tiny_padding

    fun getMargin(itemView: View, messageData: MessageData.Message): Pair<Int, Int> {
        val resources = itemView.resources
        val top = if (isNearPrevious(messageData)) smallMarginResId else defaultMarginResId
        val bottom = if (isNearNext(messageData)) smallMarginResId else defaultMarginResId
        return Pair(resources.getDimension(top).toInt(), resources.getDimension(bottom).toInt())
    }

    /**
     * The last bubble of a group and a bubble outside any group get the big bottom corner; others
     * keep the small one.
     */
    fun getCorners(
        itemView: View,
        messageData: MessageData.Message
    ): Pair<ConversationCornerRadius, ConversationCornerRadius> {
        val resources = itemView.resources
        val topCornerRadius = if (isNearPrevious(messageData)) {
            ConversationCornerRadius.Small(resources.getDimension(smallCornerResId))
        } else {
            ConversationCornerRadius.Big(resources.getDimension(defaultCornerResId))
        }
        val bottomCornerRadius = if (
            messageData.elementInGroupType == ElementInGroupType.Last ||
            messageData.elementInGroupType == ElementInGroupType.Single
        ) {
            ConversationCornerRadius.Big(resources.getDimension(defaultCornerResId))
        } else {
            ConversationCornerRadius.Small(resources.getDimension(smallCornerResId))
        }
        return Pair(topCornerRadius, bottomCornerRadius)
    }

    /**
     * Image and location bubbles get the small vertical padding.
     */
    fun getPadding(itemView: View, messageData: MessageData.Message): PaddingDataModel {
        val paddingResId = if (messageData.hasImage || messageData.hasLocation) {
            smallPaddingResId
        } else {
            defaultPaddingResId
        }
        val padding = itemView.resources.getDimension(paddingResId).toInt()
        return PaddingDataModel(top = padding, bottom = padding)
    }

    private fun isNearPrevious(messageData: MessageData.Message) =
        messageData.elementInGroupType == ElementInGroupType.Middle ||
            messageData.elementInGroupType == ElementInGroupType.Last

    private fun isNearNext(messageData: MessageData.Message) =
        messageData.elementInGroupType == ElementInGroupType.Middle ||
            messageData.elementInGroupType == ElementInGroupType.First
}
