/*
 * Renders a new-messages separator whose label is a plural string for the count carried in the
 * server message's text.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.Context
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.domain.model.message.ServerMessage

private const val DEFAULT_COUNT = 0

internal class MessageSeparatorNewItem(
        private val serverMessage: ServerMessage,
) : Item() {
    override fun getLayout(): Int = R.layout.item_message_separator_new

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.layout_item_message_separator_text)
                .apply {
                    text = getSeparatorText(context)
                }
    }

    /**
     * The count is passed twice: first to pick the plural form, then as the format argument shown
     * in the text.
     */
    private fun getSeparatorText(context: Context, newMessageSize: Int = this.newMessageSize): String {
        return context.resources.getQuantityString(
                R.plurals.layout_item_message_separator_new_messages_text,
                newMessageSize,
                newMessageSize,
        )
    }

    /**
     * Text that does not parse as an Int gives DEFAULT_COUNT, so the label is formatted for 0.
     */
    private val newMessageSize: Int
        get() = serverMessage.text.toIntOrNull() ?: DEFAULT_COUNT
}
