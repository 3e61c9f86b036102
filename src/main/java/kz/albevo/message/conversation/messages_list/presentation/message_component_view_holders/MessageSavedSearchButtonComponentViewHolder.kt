/*
 * Renders a saved-search button inside a message row. onBind sets the button's text, its optional
 * text colour and size, and a bordered rounded background. It then hands the time label to
 * MessageTimeRenderDelegate and attaches a click listener that reports the component and its
 * adapter position. The holder stores no click state, so every bind draws the button the same way.
 * Only non-null style values are applied, so on a recycled view a null value leaves the setting
 * from an earlier item.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.ViewCompat

import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate

class MessageSavedSearchButtonComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: ((MessageComponentData, Int) -> Unit)?,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.SavedSearchButton>(
    parentView.inflate(R.layout.layout_message_saved_search_button, false),
    MessageComponentType.SavedSearchButton
) {
    private val button = itemView.findViewById<Button>(R.id.layout_message_saved_search_button_view)
    private val timeTextView: TextView =
        itemView.findViewById(R.id.layout_message_saved_search_time_view)

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.SavedSearchButton,
        position: Int,
    ) {

        bindButton(messageComponentData)
        bindTime(messageData, messageComponentData)
        bindClickListener(messageComponentData, position)
    }

    private fun bindButton(
        messageComponentData: MessageComponentData.SavedSearchButton,
    ): Button {
        return button.apply {
            this.text = messageComponentData.text
            // A null textColor keeps whatever colour the recycled button already had.
            messageComponentData.style.textColor?.let {
                setTextColor(it)
            }
            // If both fontSize and textSize are set, textSize is applied last and wins. Each size
            // uses its own unit from the style.
            messageComponentData.style.fontSize?.let {
                setTextSize(messageComponentData.style.fontSizeUnit, it.toFloat())
            }
            messageComponentData.style.textSize?.let {
                setTextSize(messageComponentData.style.textSizeUnit, it.toFloat())
            }

            // The background drawable is rebuilt on every bind, so its colours always match the
            // current item.
            ViewCompat.setBackground(
                this,
                getDrawableBackground(
                    button.context,
                    messageComponentData.style.backgroundColor,
                    messageComponentData.style.borderColor
                )
            )
        }
    }

    private fun bindTime(
        messageData: MessageData.Message,
        componentData: MessageComponentData
    ) {
        // Whether the time is shown is decided per component by shouldShowTime from the base
        // holder.
        messageTimeRenderDelegate.bind(
            messageData.createdAt,
            messageData.isRead,
            messageData.isPending,
            shouldShowTime(componentData),
            messageData.messageDirectionType,
            timeTextView
        )
    }

    private fun bindClickListener(
        messageComponentData: MessageComponentData.SavedSearchButton,
        position: Int,
    ) = with(button) {
        // The listener captures this bind's data and position, and the next bind replaces it. A
        // null callback makes clicks do nothing.
        setOnClickListener {
            onMessageComponentClicked?.invoke(messageComponentData, position)
        }
    }

    /**
     * Creates a new drawable on each call, using the DEFAULT_CORNER_RADIUS dimension and a stroke
     * width of 1. Null background or border colours fall back to DEFAULT_BACKGROUND_COLOR and
     * DEFAULT_BORDER_COLOR.
     */
    private fun getDrawableBackground(
        context: Context,
        backgroundColor: Int?,
        borderColor: Int?
    ): Drawable {
        val backgroundColorDrawableCreator = BackgroundColorDrawableFactory()
        backgroundColorDrawableCreator.cornerRadius = context.resources.getDimension(DEFAULT_CORNER_RADIUS)
        backgroundColorDrawableCreator.color = backgroundColor ?: DEFAULT_BACKGROUND_COLOR
        backgroundColorDrawableCreator.strokeWidth = 1
        backgroundColorDrawableCreator.strokeColor = borderColor ?: DEFAULT_BORDER_COLOR
        return backgroundColorDrawableCreator.createDrawable()
    }
}
