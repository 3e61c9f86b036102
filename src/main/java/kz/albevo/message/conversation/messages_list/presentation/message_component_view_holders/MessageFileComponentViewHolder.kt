/*
 * Renders a document message component: an optional HTML title, a file-type icon, a sending
 * progress bar and the time line. Click and long-click listeners are installed once in init. Each
 * onBind stores the current component, adapter position and message in mutable fields that those
 * listeners read, so a recycled holder reports the item it was last bound to. Until the first bind
 * those fields are null and both listeners do nothing. Taps go to the optional
 * messageComponentClicked callback. Long presses go to onMessageComponentLongClickListener with
 * the message's local id, type and pending and error flags.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.MessageType
import kz.albevo.sdk.util.extension.view.setHtmlTextWithoutLinkify
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.inflate

internal class MessageFileComponentViewHolder(
    parentView: ViewGroup,
    private val messageComponentClicked: ((MessageComponentData, Int) -> Unit)?,
    private val onMessageComponentLongClickListener: (String, MessageType, Boolean, Boolean) -> Unit,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.Document>(
    parentView.inflate(R.layout.layout_message_file, attachToRoot = false),
    MessageComponentType.Document
), View.OnClickListener {

    private val rootContainer: ViewGroup = itemView.findViewById(R.id.layout_message_file_root_container)
    private val textTextView: TextView = itemView.findViewById(R.id.layout_message_file_title)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_file_message_time)
    private val fileIconImageView: ImageView = itemView.findViewById(R.id.layout_message_file_icon)
    private val fileSendingProgressBar: ProgressBar = itemView.findViewById(R.id.layout_message_file_progress)
    /**
     * Set in onBind and read by onClick; null until the first bind.
     */
    private var item: MessageComponentData.Document? = null
    private var position: Int? = null
    private var messageData: MessageData.Message? = null

    init {
        // The title gets its own listener because bindText makes it clickable. A clickable child
        // handles its own taps instead of passing them to itemView, so both views route to
        // onClick.
        itemView.setOnClickListener(this)
        textTextView.setOnClickListener(this)

        bindLongClickListener()
    }

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Document,
        position: Int
    ) {
        this.item = messageComponentData
        this.position = position
        this.messageData = messageData

        bindText(messageComponentData)
        bindIconFileFormat(messageComponentData)
        bindProgressBar(messageComponentData)
        bindTime(messageData, messageComponentData)
    }

    override fun onClick(v: View?) {
        // The callback runs only after both item and position have been bound. If
        // messageComponentClicked is null, the tap is ignored.
        item?.let { itemNotNull ->
            position?.let { positionNotNull ->
                messageComponentClicked?.invoke(itemNotNull, positionNotNull)
            }
        }
    }

    private fun bindTime(messageData: MessageData.Message, componentData: MessageComponentData) {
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

    private fun bindText(messageComponentData: MessageComponentData.Document) {
        val text = messageComponentData.text
        // A null or empty text hides the title. Otherwise the title is shown and its text is set
        // as HTML without link detection.
        if (text.isNullOrEmpty()) {
            textTextView.gone()
            return
        }

        textTextView.show()
        textTextView.setHtmlTextWithoutLinkify(text)
        textTextView.isClickable = true
    }

    private fun bindIconFileFormat(messageComponentData: MessageComponentData.Document) {
        // With no iconResId, the icon view is left unchanged.
        messageComponentData.iconResId?.let { iconSet ->
            fileIconImageView.setImageResource(iconSet)

        }
    }

    private fun bindProgressBar(messageComponentData: MessageComponentData.Document) {
        // isLoading is nullable, so comparing it with true treats null the same as false and hides
        // the bar.
        if (messageComponentData.isLoading == true) {
            fileSendingProgressBar.show()
        } else {
            fileSendingProgressBar.gone()
        }
    }

    private fun bindLongClickListener() {
        // One listener instance is shared by four child views, so a long press anywhere on the
        // bubble has the same effect.
        val listener = View.OnLongClickListener {
            messageData?.let { itemNotNull ->
                onMessageComponentLongClickListener.invoke(
                    itemNotNull.localId,
                    itemNotNull.messageType,
                    itemNotNull.isPending,
                    itemNotNull.isError,
                )

                // Returning true marks the long press as handled.
                return@OnLongClickListener true
            }

            // No message has been bound yet, so the long press is reported as not handled.
            return@OnLongClickListener false
        }

        rootContainer.setOnLongClickListener(listener)
        textTextView.setOnLongClickListener(listener)
        fileIconImageView.setOnLongClickListener(listener)
        fileSendingProgressBar.setOnLongClickListener(listener)
    }

}
