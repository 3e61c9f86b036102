/*
 * Shows one plain or HTML chat message in the layout_message_any_text layout and hands the time
 * view to MessageTimeDelegate with the sent and read status icons. bind resolves the text through
 * getMessageText first, then runs Linkify with the item's mask, so link detection works on the
 * already parsed text.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.text.Html
import android.text.util.Linkify
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R

class MessagePrimitiveTextItem(
    private val messageText: String?,
    private val timeDelegate: MessageTimeDelegate,
    private val hasHtmlTag: Boolean = false,
    private val linkMask: Int = UNDEFINED_LINK_MASK
) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val messageAnyTextView = viewHolder.containerView
            .findViewById<TextView>(R.id.layout_message_any_text_view)
        messageAnyTextView.text = getMessageText()
        // With the default mask of 0, Linkify adds no links.
        Linkify.addLinks(messageAnyTextView, linkMask)

        val timeView = viewHolder.itemView
            .findViewById<TextView>(R.id.layout_message_any_time_view)
        timeDelegate.bind(
            timeView,
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
    }

    override fun getLayout(): Int = R.layout.layout_message_any_text

    private fun getMessageText() = if (hasHtmlTag) {
        Html.fromHtml(messageText)
    } else {
        messageText
    }
}
