/*
 * Renders a saved-search toggle as a clickable text line that turns to its disabled colour and
 * stops responding after one click. The click state lives in the component's style object
 * (currentTextColor and currentClickableState), so a rebound row reapplies it. onBind sets the
 * text, attaches the listener, reapplies the stored style and then binds the time label through
 * MessageTimeRenderDelegate.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.widget.TextView

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate
import android.view.ViewGroup

class MessageSavedSearchToggleComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: ((MessageComponentData, Int) -> Unit)?,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
) :
    MessageComponentViewHolder<MessageData.Message, MessageComponentData.SavedSearchToggle>(
        parentView.inflate(R.layout.layout_message_saved_search_toggle, false),
        MessageComponentType.SavedSearchToggle
    ) {

    private val textTextView: TextView =
        itemView.findViewById(R.id.layout_message_saved_search_toggle_text)
    private val timeTextView: TextView =
        itemView.findViewById(R.id.layout_message_saved_search_toggle_time)


    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.SavedSearchToggle,
        position: Int
    ) {
        bindText(messageComponentData)
        bindClickListener(messageComponentData, position)
        // This must run after bindClickListener. setOnClickListener makes the text view clickable,
        // and bindTextStyle then restores the recorded clickable state.
        bindTextStyle(messageComponentData)
        bindTime(messageData, messageComponentData)

    }

    private fun bindText(
        messageComponentData: MessageComponentData.SavedSearchToggle,
    ): TextView {
        return textTextView.apply {
            this.text = messageComponentData.text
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

    private fun bindClickListener(
        messageComponentData: MessageComponentData.SavedSearchToggle,
        position: Int
    ) = with(textTextView) {
        // The handler stores the disabled state in style before invoking the callback, so a rebind
        // caused by the callback already sees it.
        setOnClickListener {
            with(messageComponentData.style) {
                disabledTextColor?.let { textTextView.setTextColor(it) }
                // If disabledTextColor is null, this clears currentTextColor. The next bind then
                // reapplies the normal textColor, while the toggle stays unclickable.
                currentTextColor = disabledTextColor
                currentClickableState = false
            }
            textTextView.isClickable = false
            onMessageComponentClicked?.invoke(messageComponentData, position)
        }
    }

    private fun bindTextStyle(messageComponentData: MessageComponentData.SavedSearchToggle) {
        with(messageComponentData.style) {
            // A null stored state leaves the view clickable, as set by setOnClickListener.
            currentClickableState?.let { textTextView.isClickable = it }

            // The first bind records textColor as the current colour. A null textColor records
            // nothing and keeps the recycled view's colour.
            if (currentTextColor == null) {
                textColor?.let {
                    textTextView.setTextColor(it)
                    currentTextColor = it
                }
            } else {
                currentTextColor?.let { textTextView.setTextColor(it) }

            }
        }
    }
}
