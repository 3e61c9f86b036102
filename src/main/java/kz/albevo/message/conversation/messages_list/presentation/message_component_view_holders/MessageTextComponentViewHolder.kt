/*
 * Binds a text component. It stores the message for the long-press listener that init sets once,
 * then shows or hides the text view and renders the time. Non-empty text is set as HTML without
 * the default linking. Linkify then adds links only where REGEX_PATTERN matches. The root
 * container and the text view share one listener, so a long press on either reports the bound
 * message.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.regex.Pattern

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.conversation.presentation.adapter.DEFAULT_MASK
import kz.albevo.message.conversation.presentation.adapter.REGEX_PATTERN
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflate
import kz.albevo.sdk.util.extension.view.setHtmlTextWithoutLinkify
import kz.albevo.sdk.util.extension.view.show

/**
 * Renders a text component (the text of a sent or received message) with its time: HTML text with
 * advert links made clickable. A long press reports the bound message, as for a primitive text.
 */
internal class MessageTextComponentViewHolder(
    parentView: ViewGroup,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
    private val onMessageComponentLongClickListener: (String, MessageType, Boolean, Boolean) -> Unit
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.Text>(
    parentView.inflate(R.layout.layout_message_any_text, attachToRoot = false),
    MessageComponentType.Text
) {
    private val textTextView: TextView = itemView.findViewById(R.id.layout_message_any_text_view)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_any_time_view)
    /**
     * The most recently bound message. It is null before the first bind, and then a long press
     * returns false and is not consumed.
     */
    private var messageData: MessageData.Message? = null

    init {
        // Reads messageData when the press happens, so one listener serves every message this
        // holder binds.
        val listener = View.OnLongClickListener {
            messageData?.run {
                // Reports the local id, the message type and the pending and error flags.
                // Returning true consumes the press, so no click follows it.
                onMessageComponentLongClickListener(localId, messageType, isPending, isError)
                true
            } ?: false
        }
        itemView.findViewById<View>(R.id.layout_message_any_text_root_container).setOnLongClickListener(listener)
        textTextView.setOnLongClickListener(listener)
    }

    override fun onBind(messageData: MessageData.Message, messageComponentData: MessageComponentData.Text, position: Int) {
        this.messageData = messageData
        val text = messageComponentData.text
        // Both null and empty text hide the view; the time is still rendered below.
        if (text.isNullOrEmpty()) {
            textTextView.gone()
        } else {
            textTextView.show()
            // The HTML is set first, so the links from the next line are added to the text it
            // produced.
            textTextView.setHtmlTextWithoutLinkify(text)
            // The Pattern is compiled again on every bind, and DEFAULT_MASK is passed as the URL
            // scheme argument for the matched links.
            Linkify.addLinks(textTextView, Pattern.compile(REGEX_PATTERN), DEFAULT_MASK)
        }
        // Runs whether the text is shown or hidden.
        messageTimeRenderDelegate.bind(
            messageTime = messageData.createdAt,
            messageRead = messageData.isRead,
            messagePending = messageData.isPending,
            messageError = messageData.isError,
            showMessageTime = shouldShowTime(componentData = messageComponentData),
            messageType = messageData.messageDirectionType,
            messageTimeTextView = timeTextView
        )
    }
}
