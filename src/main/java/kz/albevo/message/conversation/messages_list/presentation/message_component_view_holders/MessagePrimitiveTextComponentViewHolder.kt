/*
 * Renders a plain-text message component with its time line. The long-click listener is installed
 * once in init and reads the messageData field, which each onBind overwrites, so a recycled holder
 * reports the message it currently shows. The text is set as-is, with no HTML parsing, and the
 * holder has no tap handler.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.inflate

internal class MessagePrimitiveTextComponentViewHolder(
    parentView: ViewGroup,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
    private val onMessageComponentLongClickListener: (String, MessageType, Boolean, Boolean) -> Unit
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.PrimitiveText>(
    parentView.inflate(R.layout.layout_message_any_text, attachToRoot = false),
    MessageComponentType.PrimitiveText
) {
    private val rootContainer: ViewGroup = itemView.findViewById(R.id.layout_message_any_text_root_container)
    private val textTextView: TextView = itemView.findViewById(R.id.layout_message_any_text_view)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_any_time_view)
    /**
     * Written in onBind and read by the long-click listener; null until the first bind.
     */
    private var messageData: MessageData.Message? = null

    init {
        bindLongClickListener()
    }

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.PrimitiveText,
        position: Int
    ) {
        this.messageData = messageData
        bindText(messageComponentData)
        bindTime(messageData, messageComponentData)
    }

    private fun bindText(messageComponentData: MessageComponentData.PrimitiveText) {
        val text = messageComponentData.text
        // Null or empty text hides the text view. show() is needed on the other path because an
        // earlier bind of a recycled holder may have hidden it.
        if (text.isNullOrEmpty()) {
            textTextView.gone()
            return
        }

        textTextView.show()
        textTextView.text = text
    }

    private fun bindTime(messageData: MessageData.Message, componentData: MessageComponentData) {
        // The time line is always handed to the delegate. Whether the time is shown is decided by
        // shouldShowTime from the base class.
        messageTimeRenderDelegate.bind(
            messageTime = messageData.createdAt,
            messageRead = messageData.isRead,
            messagePending = messageData.isPending,
            messageError = messageData.isError,
            showMessageTime = shouldShowTime(componentData = componentData),
            messageType = messageData.messageDirectionType,
            messageTimeTextView = timeTextView
        )
    }

    private fun bindLongClickListener() {
        // Passes the message's local id, type and pending and error flags to the callback and
        // returns true to mark the press handled. Before the first bind it returns false.
        val listener = View.OnLongClickListener {
            messageData?.let { itemNotNull ->
                onMessageComponentLongClickListener.invoke(
                    itemNotNull.localId,
                    itemNotNull.messageType,
                    itemNotNull.isPending,
                    itemNotNull.isError,
                )
                return@OnLongClickListener true
            }

            return@OnLongClickListener false
        }

        // The same listener goes on the root container and the text view, so pressing either one
        // has the same effect.
        rootContainer.setOnLongClickListener(listener)
        textTextView.setOnLongClickListener(listener)
    }

}
