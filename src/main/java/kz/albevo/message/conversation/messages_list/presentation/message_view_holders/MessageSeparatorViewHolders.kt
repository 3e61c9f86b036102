/*
 * Three rows of the message list that only copy prepared data into views: a date separator, a
 * new-messages separator with a count, and the block banner. Each holder inflates its own layout
 * in its constructor and looks up its views once. Each onBind then writes fields of its own
 * MessageData subtype into those views.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_view_holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.base.MessageViewHolder
import kz.albevo.sdk.util.extension.view.inflate

/**
 * The date text arrives already formatted in MessageData.SeparatorDate, so this holder does no
 * date formatting.
 */
internal class MessageSeparatorDateViewHolder(parentView: ViewGroup) :
    MessageViewHolder<MessageData.SeparatorDate>(parentView.inflate(R.layout.item_message_separator_date)) {

    private val textView: TextView = itemView.findViewById(R.id.layout_item_message_separator_text)

    override fun onBind(messageData: MessageData.SeparatorDate, position: Int) {
        textView.text = messageData.dateText
    }
}

internal class MessageSeparatorNewViewHolder(parentView: ViewGroup) :
    MessageViewHolder<MessageData.SeparatorNewMessages>(parentView.inflate(R.layout.item_message_separator_new)) {

    private val textView: TextView = itemView.findViewById(R.id.layout_item_message_separator_text)

    override fun onBind(messageData: MessageData.SeparatorNewMessages, position: Int) {
        // newMessages is passed twice, once to choose the plural form and once as the format
        // argument, so a count of 3 picks the form for 3 and shows 3.
        textView.text = itemView.resources.getQuantityString(
            R.plurals.layout_item_message_separator_new_messages_text,
            messageData.newMessages,
            messageData.newMessages
        )
    }
}

/**
 * The block banner: its texts come from MessageDataFactory; the banner is hidden when unblocked.
 */
internal class MessageBlockUserViewHolder(parentView: ViewGroup) :
    MessageViewHolder<MessageData.BlockUser>(parentView.inflate(R.layout.layout_message_block_holder)) {

    private val container: View = itemView.findViewById(R.id.message_block_status_container)
    private val labelTextView: TextView = itemView.findViewById(R.id.layout_message_block_status_label)
    private val infoTextView: TextView = itemView.findViewById(R.id.layout_message_block_status_info)

    override fun onBind(messageData: MessageData.BlockUser, position: Int) {
        // GONE rather than INVISIBLE, so a banner that is not blocked takes no space. The texts
        // are still written, so a later rebind with isBlocked true shows current values.
        container.visibility = if (messageData.isBlocked) View.VISIBLE else View.GONE
        labelTextView.text = messageData.blockLabel
        infoTextView.text = messageData.blockInfo
    }
}
