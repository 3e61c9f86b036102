/*
 * Renders a one-shot saved-search button that turns into its disabled colours and stops being
 * clickable after the first click. The holder keeps no state itself. The current text colour,
 * background colour and clickable flag are written into the component's style object, and later
 * binds read them back. As a result, a recycled or rebound row shows the clicked button as
 * disabled again. Bind order matters: colours are restored before the listener is attached, and
 * the stored clickable state is applied after setOnClickListener.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate

class MessageSavedSearchExtendButtonComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: ((MessageComponentData, Int) -> Unit)?,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
) :
    MessageComponentViewHolder<MessageData.Message, MessageComponentData.SavedSearchExtendButton>(
        parentView.inflate(R.layout.layout_message_saved_search_button, false),
        MessageComponentType.SavedSearchExtendButton
    ) {
    private val button = itemView.findViewById<Button>(R.id.layout_message_saved_search_button_view)
    private val timeTextView: TextView =
        itemView.findViewById(R.id.layout_message_saved_search_time_view)

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.SavedSearchExtendButton,
        position: Int,
    ) {
        bindButton(messageComponentData)
        bindTime(messageData, messageComponentData)
        bindClickListener(messageComponentData, position)
    }

    /**
     * Sets the text, then restores or initialises the colours through setColors.
     */
    private fun bindButton(messageComponentData: MessageComponentData.SavedSearchExtendButton) {
        button.apply {
            this.text = messageComponentData.text
            setColors(messageComponentData)
        }
    }

    private fun bindTime(
        messageData: MessageData.Message,
        componentData: MessageComponentData
    ) {
        messageTimeRenderDelegate.bind(
            messageData.createdAt,
            messageData.isRead,
            messageData.isPending,
            shouldShowTime(componentData),
            messageData.messageDirectionType,
            timeTextView
        )
    }

    /**
     * The click handler writes the disabled colours and the false clickable state into style
     * before it invokes the callback. This means any rebind triggered by the callback already sees
     * the disabled state.
     */
    private fun bindClickListener(
        messageComponentData: MessageComponentData.SavedSearchExtendButton,
        position: Int
    ) = with(button) {
        setOnClickListener {
            setDisabledColors(messageComponentData)
            messageComponentData.style.currentClickableState = false
            isClickable = false
            onMessageComponentClicked?.invoke(messageComponentData, position)
        }
        // This must follow setOnClickListener, which makes the view clickable again; a null state
        // leaves clickability unchanged.
        messageComponentData.style.currentClickableState?.let { isClickable = it }
    }

    /**
     * Example: with textColor red, no backgroundColor and no recorded state, the first bind sets
     * red text and the default background, then records both. After a click the disabled colours
     * are recorded, so later binds take the else branch and reapply them.
     */
    private fun setColors(messageComponentData: MessageComponentData.SavedSearchExtendButton) {

        val backgroundColor =
            messageComponentData.style.backgroundColor ?: DEFAULT_BACKGROUND_COLOR
        val borderColor = messageComponentData.style.borderColor ?: DEFAULT_BORDER_COLOR
        val currentTextColor = messageComponentData.style.currentTextColor
        // A null currentTextColor means no colours have been recorded yet. If textColor is null as
        // well, nothing is recorded, and every bind stays in this branch until a click stores the
        // disabled colours.
        if (currentTextColor == null) {
            messageComponentData.style.textColor?.let {
                button.setTextColor(it)
                messageComponentData.style.currentTextColor = it
            }
            setBackground(backgroundColor, borderColor)
            messageComponentData.style.currentBackgroundColor = backgroundColor
        } else {
            button.setTextColor(currentTextColor)
            // A null recorded background leaves the button's existing background unchanged.
            messageComponentData.style.currentBackgroundColor?.let {
                setBackground(it, borderColor)
            }
        }
    }

    /**
     * Disabled colours come from the style when set. Otherwise the default constants are resolved
     * as colour resources through ContextCompat.getColor.
     */
    private fun setDisabledColors(messageComponentData: MessageComponentData.SavedSearchExtendButton) {
        val disabledBackgroundColor = messageComponentData.style.disabledBackground
            ?: ContextCompat.getColor(button.context, DEFAULT_DISABLED_BACKGROUND_COLOR)
        val disabledTextColor = messageComponentData.style.disabledTextColor
            ?: ContextCompat.getColor(button.context, DEFAULT_DISABLED_TEXT_COLOR)
        // The border keeps its normal colour in the disabled state.
        val borderColor = messageComponentData.style.borderColor ?: DEFAULT_BORDER_COLOR
        button.setTextColor(disabledTextColor)
        setBackground(disabledBackgroundColor, borderColor)
        setCurrentColors(
            messageComponentData,
            disabledTextColor,
            disabledBackgroundColor
        )
    }

    /**
     * Records both colours so that setColors' else branch can restore them on the next bind.
     */
    private fun setCurrentColors(
        messageComponentData: MessageComponentData.SavedSearchExtendButton,
        textColor: Int,
        backgroundColor: Int
    ) {
        messageComponentData.style.currentTextColor = textColor
        messageComponentData.style.currentBackgroundColor = backgroundColor
    }

    /**
     * Replaces the button's background with a newly built drawable each time, which is cheap
     * enough for per-bind and per-click calls.
     */
    private fun setBackground(backgroundColor: Int, borderColor: Int) {
        ViewCompat.setBackground(
            button,
            getDrawableBackground(
                button.context,
                backgroundColor,
                borderColor
            )
        )
    }

    /**
     * Builds a rounded drawable with the DEFAULT_CORNER_RADIUS dimension and a stroke width of 1.
     * Null colours fall back to the default background and border constants.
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
