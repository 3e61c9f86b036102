/*
 * The message component view holders use this delegate for their time row. Each passes a message's
 * time, its read, pending and error flags, its direction and its own TextView. The delegate then
 * sets the view's visibility, the formatted time and a trailing status drawable. The six-argument
 * bind passes false for the error flag.
 */
package kz.albevo.message.conversation.messages_list.presentation.adapter

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageDirectionType
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * Shows a message's time ("H:mm") and, on outgoing messages, its send, read or error status icon.
 */
class MessageTimeRenderDelegate {

    /**
     * Formats in the default time zone. H is the hour from 0 to 23 with no leading zero, for
     * example 9:05 or 21:40.
     */
    private val simpleDateFormat = SimpleDateFormat("H:mm", Locale.getDefault())

    fun bind(
        messageTime: Date?,
        messageRead: Boolean,
        messagePending: Boolean,
        showMessageTime: Boolean,
        messageType: MessageDirectionType,
        messageTimeTextView: TextView
    ) {
        bind(messageTime, messageRead, messagePending, false, showMessageTime, messageType, messageTimeTextView)
    }

    fun bind(
        messageTime: Date?,
        messageRead: Boolean,
        messagePending: Boolean,
        messageError: Boolean,
        showMessageTime: Boolean,
        messageType: MessageDirectionType,
        messageTimeTextView: TextView
    ) {
        // When the view is hidden, the text and drawable from an earlier bind stay on it, unseen.
        if (!showMessageTime) {
            messageTimeTextView.gone()
            return
        }
        messageTimeTextView.show()
        // A null time leaves the text empty.
        messageTimeTextView.text = messageTime?.let { simpleDateFormat.format(it) }.orEmpty()
        // Incoming messages and messages still being sent carry no status icon.
        val statusRes = when {
            // The checks are tried in order, so an error outranks pending and read: an outgoing
            // message that is both failed and pending shows the error icon. Resource 0 clears the
            // drawable.
            messageType == MessageDirectionType.Incoming -> 0
            messageError -> R.drawable.ic_error_small
            messagePending -> 0
            messageRead -> R.drawable.ic_conversation_item_status_read
            else -> R.drawable.ic_conversation_item_status_send
        }
        // Only the right slot is set, so the icon follows the time at its intrinsic size.
        messageTimeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, statusRes, 0)
    }
}
