/*
 * Decides the spacing and shape of a message bubble from its neighbours in the list. Margins and
 * corners share one test: a neighbour is near only when both messages go the same way and were
 * created less than SMALL_TIME_DIFFERENCE_MS apart. An edge facing a near neighbour gets the small
 * margin or corner, and any other edge gets the default one, so a run of close messages reads as
 * one group. Padding depends only on whether the message holds an image or location component.
 */
package kz.albevo.message.conversation.presentation.adapter.common

import android.view.View
import kotlin.math.abs
import kz.albevo.message.R
import kz.albevo.message.conversation.presentation.model.ConversationCornerRadius
import kz.albevo.message.conversation.presentation.model.PaddingDataModel
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.message.domain.model.message.ServerMessage

object MessageBubbleUtils {

    /**
     * These are resource ids, resolved against the passed view's resources on each call; the small
     * variant applies to an edge facing a near neighbour.
     */
    private val defaultMarginResId = R.dimen.view_small_margin
    private val smallMarginResId = R.dimen.view_tiny_margin

    private val defaultCornerResId = R.dimen.items_message_corner
    private val smallCornerResId = R.dimen.items_message_corner_small

    private val defaultPaddingResId = R.dimen.view_medium_padding
    private val smallPaddingResId = R.dimen.view_tiny_padding

    /**
     * Сообщения находящиеся близко друг к другу имеют меньший отступ
     */
    fun getMargin(
        itemView: View,
        currentItem: ServerMessage,
        prevItem: ServerMessage?,
        nextItem: ServerMessage?
    ): Pair<Int, Int> {
        // Each edge is judged on its own, so a bubble can have a small top margin and a default
        // bottom margin. For example, incoming messages at 10:00 and 10:02 are near because 2
        // minutes is under 3, but messages at 10:00 and exactly 10:03 are not, since the test is
        // strict.
        val isNearPrev = isMessageNearCurrent(currentItem, prevItem)
        val isNearNext = isMessageNearCurrent(currentItem, nextItem)

        val resources = itemView.resources

        val topMargin = if (isNearPrev) {
            resources.getDimension(smallMarginResId)
        } else {
            resources.getDimension(defaultMarginResId)
        }

        val bottomMargin = if (isNearNext) {
            resources.getDimension(smallMarginResId)
        } else {
            resources.getDimension(defaultMarginResId)
        }

        // getDimension returns pixels as a float, and toInt drops the fraction.
        return Pair(topMargin.toInt(), bottomMargin.toInt())
    }

    /**
     * Сообщения находящиеся друг к другу имеют маленькие уголки
     * Последее сообщение группы имеет большие уголки по умолчанию
     */
    fun getCorners(
        itemView: View,
        currentItem: ServerMessage,
        prevItem: ServerMessage?,
        nextItem: ServerMessage?
    ): Pair<ConversationCornerRadius, ConversationCornerRadius> {
        // A null or distant previous message gives the top a big corner.
        val isNearPrev = isMessageNearCurrent(currentItem, prevItem)
        // True for any bubble not joined to the next one. A bubble joined to neither also counts
        // as last, so its bottom corner is big.
        val isLastInGroup = isMessageNearCurrent(currentItem, nextItem).not()

        val resources = itemView.resources

        val topCornerRadius = if (isNearPrev) {
            ConversationCornerRadius.Small(resources.getDimension(smallCornerResId))
        } else {
            ConversationCornerRadius.Big(resources.getDimension(defaultCornerResId))
        }

        val bottomCornerRadius = if (isLastInGroup) {
            ConversationCornerRadius.Big(resources.getDimension(defaultCornerResId))
        } else {
            ConversationCornerRadius.Small(resources.getDimension(smallCornerResId))
        }

        return Pair(topCornerRadius, bottomCornerRadius)
    }

    /**
     * Стандартные отступы внутри бабла сообщения
     * Бабл картинок/локации имеет меньший паддинг по сравнению с остальными
     */
    fun getPadding(itemView: View, serverMessage: ServerMessage): PaddingDataModel {
        val res = itemView.resources

        // Small padding is used when any component is an image or a location; a null component
        // list gives the default padding.
        val paddingResId = if (shouldUseSmallPadding(serverMessage)) {
            smallPaddingResId
        } else {
            defaultPaddingResId
        }

        val padding = res.getDimension(paddingResId).toInt()
        return PaddingDataModel(top = padding, bottom = padding)
    }

    /**
     * Пришло[да]/отправлено[нет]
     */
    fun isIncomingMessage(message: ServerMessage?) = message?.let { msg ->
        when (msg.type) {
            // Only these three types can count as incoming, and isOther then decides; a null
            // message or any other type gives false.
            MessageType.Message,
            MessageType.Location,
            MessageType.Image -> msg.isOther

            else -> false
        }
    } ?: false

    fun isOutgoingMessage(message: ServerMessage?): Boolean {
        return message?.let { msg ->
            if (msg.isSystemMessage || msg.isOther) {
                // This return leaves isOutgoingMessage itself, not just the let block, so system
                // messages and messages with isOther set are never outgoing.
                return false
            }

            return when (msg.type) {
                MessageType.Message,
                MessageType.Location,
                MessageType.Image -> true

                else -> false
            }
        } ?: false
    }

    /**
     * Both parts must hold, and a null neighbour fails both.
     */
    private fun isMessageNearCurrent(currentItem: ServerMessage, otherItem: ServerMessage?) =
        isMessageDirectionSame(currentItem, otherItem).and(isTimeDifferenceSmall(currentItem, otherItem))

    /**
     * Messages of any other type are neither incoming nor outgoing, so they never join a group.
     */
    private fun isMessageDirectionSame(currentItem: ServerMessage, otherItem: ServerMessage?) =
        isIncomingMessage(currentItem).and(isIncomingMessage(otherItem))
            .or(isOutgoingMessage(currentItem).and(isOutgoingMessage(otherItem)))

    private fun isTimeDifferenceSmall(currentItem: ServerMessage, otherItem: ServerMessage?): Boolean {
        if (otherItem == null) {
            return false
        }

        val currentDate = currentItem.createdAtDate
        val otherDate = otherItem.createdAtDate

        // A missing creation date on either side means the messages are not near, so such a
        // message stands alone.
        return if (currentDate != null && otherDate != null) {
            abs(currentDate.time - otherDate.time) < SMALL_TIME_DIFFERENCE_MS
        } else {
            false
        }
    }

    private fun shouldUseSmallPadding(serverMessage: ServerMessage): Boolean {
        return hasImage(serverMessage) || hasLocation(serverMessage)
    }

    private fun hasImage(serverMessage: ServerMessage): Boolean {
        // A null component list counts as having no image.
        return serverMessage.messageComponents?.any { it.kind == MessageComponentType.Image } ?: false
    }

    private fun hasLocation(serverMessage: ServerMessage): Boolean {
        return serverMessage.messageComponents?.any { it.kind == MessageComponentType.Location } ?: false
    }
    fun getBubbleNeighbour(
        serverMessage: ServerMessage,
        currentComponent: MessageComponent,
        type: BubbleNeighbour
    ): MessageComponent? {
        // Returns null when the message has no components or does not contain currentComponent;
        // indexOf compares by equals and takes the first match.
        val components = serverMessage.messageComponents ?: return null
        val componentIndex = components.indexOf(currentComponent).takeIf { it != -1 } ?: return null

        val neighbourIndex = when (type) {
            // Top is the previous component in the list and Bottom is the next one; getOrNull
            // turns -1 or an index past the end into null, so Top of index 0 gives null.
            BubbleNeighbour.Top -> componentIndex - 1
            BubbleNeighbour.Bottom -> componentIndex + 1
        }

        return components.getOrNull(neighbourIndex)
    }

    enum class BubbleNeighbour {
        Top,
        Bottom
    }
}
