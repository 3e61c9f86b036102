/*
 * Binds a single-line message component into a Groupie item. On each bind it finds the text view
 * and sets the model's text as HTML. It then applies any colour, size and background set in the
 * style, and hands the time view to MessageTimeDelegate with the regular status icons. A null text
 * or style value leaves the view's current setting as it is.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.util.extension.view.setHtmlText

internal class MessageLineItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate
) : Item(), MessageComponentProvider {
    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder.containerView) {
            val textView = findViewById<TextView>(R.id.layout_message_line_item_text)
            val model = component.model
            val style = model.style
            model.text?.let {
                textView.setHtmlText(it).apply { textView.isClickable = true }
            }
            style.textColor?.let {
                textView.setTextColor(it)
            }
            style.fontSize?.let {
                textView.setTextSize(style.fontSizeUnit, it)
            }

            // When both fontSize and textSize are set, this call runs second, so textSize with its
            // own unit is the size that remains.
            style.textSize?.let { textSize ->
                textView.setTextSize(style.textSizeUnit, textSize)
            }
            style.textBackgroundColor?.let {
                textView.setBackgroundColor(it)
            }
            timeDelegate.bind(
                viewHolder.itemView.findViewById(R.id.layout_message_line_item_time_view),
                R.drawable.ic_conversation_item_status_send,
                R.drawable.ic_conversation_item_status_read
            )
        }
    }

    override fun getLayout(): Int = R.layout.layout_message_line_item

    override fun getMessageComponent(): MessageComponent = component

}
