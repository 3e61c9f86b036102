/*
 * RecyclerView view holder that draws one chat message as a bubble filled with component views.
 * onBind styles the bubble (background color, side padding on its parent, gravity and width),
 * applies the margins, corners and padding computed by MessageBubbleUtils, and shows or hides the
 * loader text. It then fills the bubble with component view holders taken from a shared pool and
 * reports each one through onMessageComponentShown. onRecycle undoes this: it empties the
 * container, unbinds every component holder and returns it to the pool. Without that step the
 * container and the holder list would keep growing across binds. Screen width and density are read
 * once, when the holder is created, and are used to turn a style width in dp into pixels.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_view_holders

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.domain.model.MessageDirectionType
import kz.albevo.message.conversation.messages_list.presentation.MessageComponentViewHoldersPool
import kz.albevo.message.conversation.messages_list.presentation.common.MessageBubbleUtils
import kz.albevo.message.conversation.messages_list.presentation.common.MessageBubbleView
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.base.MessageViewHolder
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflate
import kz.albevo.sdk.util.extension.view.show

internal class MessageBubbleViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentShown: (MessageComponentPositionData) -> Unit,
    private val messageComponentViewHoldersPool: MessageComponentViewHoldersPool,
    private val messageBubbleUtils: MessageBubbleUtils = MessageBubbleUtils
) : MessageViewHolder<MessageData.Message>(parentView.inflate(R.layout.item_message_bubble)) {

    private val bubbleContainer: MessageBubbleView = itemView.findViewById(R.id.conversation_message_bubble)
    private val loaderTextView: TextView = itemView.findViewById(R.id.conversation_message_loader_text_view)
    /**
     * The component holders currently shown in bubbleContainer. Entries are added in
     * bindComponents and removed only in onRecycle, which hands them back to the pool.
     */
    private val messageComponentViewHolders = mutableListOf<MessageComponentViewHolder<MessageData.Message, MessageComponentData>>()

    private val screenWidthInPx: Int
    private val deviceDensity: Float

    /**
     * These values are captured once per holder and reused by calculateWidth on every bind.
     */
    init {
        val displayMetrics = itemView.context.resources.displayMetrics

        screenWidthInPx = displayMetrics.widthPixels
        deviceDensity = displayMetrics.density
    }

    override fun onBind(messageData: MessageData.Message, position: Int) {
        val resources = itemView.context.resources
        // Order matters: applyBubbleStyle replaces bubbleContainer.layoutParams with a new object,
        // and setMargin then writes into that object. If the two calls were swapped, the margins
        // would be lost.
        applyBubbleStyle(resources, messageData)
        setMargin(itemView, messageData)
        setCorners(itemView, messageData)
        setPadding(itemView, messageData)
        setLoaderText(messageData)
        bindComponents(messageData)
    }

    override fun onRecycle() {
        bubbleContainer.removeAllViews()
        loaderTextView.text = null
        loaderTextView.gone()
        // Measures the now-empty container with a spec of 0, which stands for UNSPECIFIED mode
        // with size 0.
        bubbleContainer.measure(0, 0)
        // Each holder is unbound before it is released, so the pool gets holders already detached
        // from this message.
        messageComponentViewHolders.forEach { componentViewHolder ->
            componentViewHolder.unbind()
            messageComponentViewHoldersPool.releaseMessageComponentViewHolder(
                componentViewHolder
            )
        }
        messageComponentViewHolders.clear()
    }

    private fun bindComponents(messageData: MessageData.Message) {
        // Read once, so every component and every shown callback in this bind receives the same
        // position.
        val adapterPosition = adapterPosition
        messageData.messageComponents.forEach { componentData ->
            val componentViewHolder =
                messageComponentViewHoldersPool.getMessageComponentViewHolder(
                    bubbleContainer,
                    componentData.messageComponentType
                )

            // Tracked so that onRecycle can unbind and release this holder later.
            messageComponentViewHolders.add(componentViewHolder)

            // Binding before addView means the component's margins are already set on its layout
            // params when it enters the container.
            componentViewHolder.bind(messageData, componentData, adapterPosition)
            bubbleContainer.addView(componentViewHolder.itemView)

            val shownMessageComponent = MessageComponentPositionData(
                messageComponentData = componentData,
                position = adapterPosition
            )
            // Fires once per component on every bind, so rebinding the same message reports its
            // components again.
            onMessageComponentShown(shownMessageComponent)
        }
    }

    private fun setMargin(itemView: View, messageData: MessageData.Message) {
        val (top, bottom) = messageBubbleUtils.getMargin(itemView, messageData)
        val bubbleLayoutParams = getBubbleLayoutParams()
        bubbleLayoutParams.topMargin = top
        bubbleLayoutParams.bottomMargin = bottom
    }

    private fun setCorners(itemView: View, messageData: MessageData.Message) {
        val (topRadius, bottomRadius) = messageBubbleUtils.getCorners(itemView, messageData)

        // Only the corners on the sender's side are set: right corners for outgoing messages, left
        // corners for any other direction. The opposite corners keep their current values.
        when (messageData.messageDirectionType) {
            MessageDirectionType.Outgoing -> {
                bubbleContainer.topRightCorner = topRadius.radius
                bubbleContainer.bottomRightCorner = bottomRadius.radius
            }
            else -> {
                bubbleContainer.topLeftCorner = topRadius.radius
                bubbleContainer.bottomLeftCorner = bottomRadius.radius
            }
        }
    }

    private fun setPadding(itemView: View, messageData: MessageData.Message) {
        val padding = messageBubbleUtils.getPadding(itemView, messageData)
        bubbleContainer.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    /**
     * Relies on createStyledBubbleLayoutParams having installed LinearLayout.LayoutParams earlier
     * in the same bind.
     */
    private fun getBubbleLayoutParams(): LinearLayout.LayoutParams =
        bubbleContainer.layoutParams as LinearLayout.LayoutParams

    private fun applyBubbleStyle(resources: Resources, messageData: MessageData.Message) {
        val paddingStartRes: Int
        val paddingEndRes: Int
        @ColorRes val bubbleBackgroundRes: Int

        // Interactive is checked first, so an interactive message gets a transparent background
        // and these paddings whatever its direction. The chosen paddings go on the bubble's
        // parent, horizontally only, and its vertical padding is zeroed.
        if (messageData.isInteractive) {
            bubbleBackgroundRes = R.color.message_transparent_color
            paddingStartRes = R.dimen.item_message_basic_any_side_margin
            paddingEndRes = R.dimen.view_no_padding
        }
        else if (messageData.messageDirectionType == MessageDirectionType.Outgoing) {
            bubbleBackgroundRes = R.color.message_conversation_item_bubble_out
            paddingStartRes = R.dimen.item_message_basic_any_side_margin
            paddingEndRes = R.dimen.view_medium_padding
        }
        else {
            bubbleBackgroundRes = R.color.message_conversation_item_bubble_in
            paddingStartRes = R.dimen.view_medium_padding
            paddingEndRes = R.dimen.item_message_basic_any_side_margin
        }

        (bubbleContainer.parent as View).setPadding(
            resources.getDimensionPixelOffset(paddingStartRes),
            0,
            resources.getDimensionPixelOffset(paddingEndRes),
            0
        )

        bubbleContainer.layoutParams = createStyledBubbleLayoutParams(messageData)
        // A background color from the message style overrides the resource color whenever it is
        // non-null.
        val backgroundColor = messageData.messageStyle.background
        bubbleContainer.bubbleColor =
            backgroundColor ?: ResourcesCompat.getColor(
                resources,
                bubbleBackgroundRes,
                null
            )
    }

    private fun createStyledBubbleLayoutParams(messageData: MessageData.Message): LinearLayout.LayoutParams {
        val bubbleGravity =
            if (messageData.messageDirectionType == MessageDirectionType.Outgoing) Gravity.RIGHT else Gravity.LEFT

        var bubbleWidth = messageData.messageStyle.bubbleWidth
        // WRAP_CONTENT is -2 and MATCH_PARENT is -1. Values below -2 become WRAP_CONTENT, -2 and
        // -1 pass through unchanged, and 0 or more are treated as dp. Example at density 2.75 on a
        // 1080px-wide screen: 200dp gives 550px, while 400dp gives 1100px and becomes
        // MATCH_PARENT.
        bubbleWidth = when {
            bubbleWidth < RecyclerView.LayoutParams.WRAP_CONTENT -> {
                RecyclerView.LayoutParams.WRAP_CONTENT
            }
            bubbleWidth in RecyclerView.LayoutParams.WRAP_CONTENT until 0 -> {
                // ignore
                bubbleWidth
            }
            else -> {
                calculateWidth(bubbleWidth)
            }
        }

        return LinearLayout.LayoutParams(
            bubbleWidth,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            // Places the bubble on the right for outgoing messages and on the left otherwise.
            gravity = bubbleGravity
        }
    }

    private fun setLoaderText(messageData: MessageData.Message) {
        // The view is hidden when the message is not a loader or has blank text; its old text
        // stays until onRecycle clears it.
        if (!messageData.isLoader || messageData.loaderText.isNullOrBlank()) {
            loaderTextView.gone()
        }
        else {
            loaderTextView.text = messageData.loaderText
            loaderTextView.show()
        }
    }

    private fun calculateWidth(widthInDp: Int): Int {
        // toInt truncates rather than rounds; for example, 201dp at density 2.625 is 527.625 and
        // gives 527px.
        val width: Int = (widthInDp * deviceDensity).toInt()
        return if (width >= screenWidthInPx) RecyclerView.LayoutParams.MATCH_PARENT
        else width
    }
}
