/*
 * View holder for a reply-speed row. It shows the row's text and wires the call button to a
 * callback that receives the row's phone numbers, a null second argument and the fixed string
 * "response_time".
 */
package kz.albevo.message.conversation.messages_list.presentation.message_view_holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.base.MessageViewHolder
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.sdk.util.extension.view.inflate

internal class MessageReplySpeedViewHolder(
    parentView: ViewGroup,
    private val callClickListener: (List<String>, Long?, String) -> Unit
) : MessageViewHolder<MessageData.ReplySpeed>(
    parentView.inflate(R.layout.layout_message_reply_speed_item)
) {

    private val messageTextView: TextView = itemView.findViewById(R.id.conversation_message_reply_speed_text)
    private val callButton: View = itemView.findViewById(R.id.conversation_message_reply_speed_button)

    override fun onBind(messageData: MessageData.ReplySpeed, position: Int) {
        bindMessageText(messageData.replySpeed)
        setClickListener(messageData.replySpeed)
    }

    private fun bindMessageText(replySpeed: ConversationReplySpeed) {
        messageTextView.text = replySpeed.text
    }

    private fun setClickListener(replySpeed: ConversationReplySpeed)  {
        // A new listener is installed on every bind and captures the current replySpeed, so a
        // recycled holder always calls with the phones of the message it was last bound to.
        callButton.setOnClickListener {
            callClickListener(replySpeed.phones, null, "response_time")
        }
    }
}
