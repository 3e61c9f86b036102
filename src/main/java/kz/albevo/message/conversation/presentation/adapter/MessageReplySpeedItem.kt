/*
 * Shows a reply speed notice with a call button that appears only when the model has phone
 * numbers. bind looks up the views, sets the text, toggles the button and attaches the click
 * handler, in that order, since the later steps use the lateinit views.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.domain.model.ConversationReplySpeed

class MessageReplySpeedItem(
    private val replySpeed: ConversationReplySpeed,
    private val callClickListener: ((List<String>, Long?) -> Unit)?
) : Item() {

    private lateinit var messageText: TextView
    /**
     * Both views are reassigned on every bind, so they point at the last bound view.
     */
    private lateinit var callButton: View

    override fun getLayout(): Int = R.layout.layout_message_reply_speed_item

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val viewHolderItemView = viewHolder.itemView
        initViews(viewHolderItemView)
        bindMessageText()
        bindCallButton()
        setClickListener()
    }

    private fun initViews(itemView: View) {
        messageText = itemView.findViewById(R.id.conversation_message_reply_speed_text)
        callButton = itemView.findViewById(R.id.conversation_message_reply_speed_button)
    }

    private fun bindMessageText() {
        messageText.setText(replySpeed.text)
    }

    private fun bindCallButton() {
        val isVisible = replySpeed.phones.isNotEmpty()
        callButton.isVisible = isVisible
    }

    private fun setClickListener() {
        callButton.setOnClickListener {
            // Passes all phone numbers, and null for the second parameter.
            callClickListener?.invoke(replySpeed.phones, null)
        }
    }
}
