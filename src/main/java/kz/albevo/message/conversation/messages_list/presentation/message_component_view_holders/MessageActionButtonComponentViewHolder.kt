/*
 * Shows an action-button component of a message as a styled button with a time label, and passes
 * taps to the click callback. Each onBind runs three steps. The button's text, text style and
 * bordered background come from the component's style. The time view is handed to
 * MessageTimeRenderDelegate along with the message's status flags. A new click listener captures
 * the current data and position. The row is inflated from layout_message_button and tagged with
 * MessageComponentType.ActionButton through the base constructor.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.ViewCompat

import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.conversation.presentation.adapter.DEFAULT_CORNER_RADIUS
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate

class MessageActionButtonComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: (MessageComponentData, Int) -> Unit,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.ActionButton>(
    parentView.inflate(
        R.layout.layout_message_button
    ), MessageComponentType.ActionButton,
) {

    private val button: Button = itemView.findViewById(R.id.layout_message_button)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_button_time_view)

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.ActionButton,
        position: Int
    ) {
        bindButton(messageComponentData)
        bindTime(messageData, messageComponentData)
        bindClickListener(messageComponentData, position)
    }

    private fun bindButton(messageComponentData: MessageComponentData.ActionButton) =
        button.apply {
            text = messageComponentData.text
            // The base appearance is applied first, so the style's color and sizes below override
            // it instead of being overwritten by it.
            setTextAppearance(context, R.style.MessageView_Button)
            // When a style field is null, the button keeps the value set by the text appearance.
            messageComponentData.style.textColor?.let { setTextColor(it) }
            messageComponentData.style.fontSize?.let { fontSize ->
                setTextSize(messageComponentData.style.fontSizeUnit, fontSize.toFloat())
            }
            // If both fontSize and textSize are set, textSize is applied last and wins.
            messageComponentData.style.textSize?.let { textSize ->
                setTextSize(messageComponentData.style.textSizeUnit, textSize.toFloat())
            }

            // The background is rebuilt on every bind, so a recycled button never keeps the
            // previous component's colors.
            ViewCompat.setBackground(
                this,
                context.getDrawableBackground(
                    messageComponentData.style.backgroundColor,
                    messageComponentData.style.borderColor
                ),
            )
        }

    private fun bindTime(
        messageData: MessageData.Message,
        componentData: MessageComponentData
    ) {
        messageTimeRenderDelegate.bind(
            messageData.createdAt,
            messageData.isRead,
            messageData.isPending,
            messageData.isError,
            showMessageTime = shouldShowTime(componentData),
            messageData.messageDirectionType,
            timeTextView
        )
    }

    /**
     * The listener is replaced on every bind, so it always reports the data of the current item
     * and the adapter position it had when it was bound.
     */
    private fun bindClickListener(
        messageComponentData: MessageComponentData.ActionButton,
        position: Int
    ) {
        button.setOnClickListener {
            onMessageComponentClicked(messageComponentData, position)
        }
    }

    /**
     * A missing background or border color becomes transparent, so the button still gets the
     * default corner radius and a stroke 2 units wide that cannot be seen.
     */
    private fun Context.getDrawableBackground(
        backgroundColor: Int?,
        borderColor: Int?
    ): Drawable {
        return BackgroundColorDrawableFactory(
            strokeWidth = 2,
            strokeColor = borderColor ?: Color.TRANSPARENT
        ).apply {
            // DEFAULT_CORNER_RADIUS is a dimension resource id, and getDimension turns it into
            // pixels here.
            cornerRadius = resources.getDimension(DEFAULT_CORNER_RADIUS)
            color = backgroundColor ?: Color.TRANSPARENT
        }.createDrawable()
    }
}
