/*
 * Shows a message component's text in a Groupie row. bind stores the row view, finds the text
 * view, then fills the text and turns matching links into clickable links. It then lets the time
 * delegate fill the time view with the sent and read icons, and last applies any style overrides.
 * The text view and row view live in lateinit fields that bind sets first, so the helper methods
 * depend on that order.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import java.util.regex.Pattern
import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setHtmlTextWithoutLinkify
import kz.albevo.sdk.util.extension.view.show

class MessageComponentTextItem(
    private val messageComponent: MessageComponent,
    private val messageTimeDelegate: MessageTimeDelegate
) : Item(), MessageComponentProvider {

    override fun getMessageComponent(): MessageComponent = messageComponent

    /**
     * Set again on every bind. Reading either field before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView
    private lateinit var itemView: View

    override fun bind(viewHolder: ViewHolder, position: Int) {
        itemView = viewHolder.itemView

        // Must run before bindText and setTextStyle, because both of them read textView.
        initViews()
        bindText()
        bindTime()
        setTextStyle()
    }

    override fun getLayout(): Int = R.layout.layout_message_any_text

    private fun initViews() {
        textView = itemView.findViewById(R.id.layout_message_any_text_view)
    }

    private fun bindTime() {
        val timeView = itemView.findViewById<TextView>(R.id.layout_message_any_time_view)

        messageTimeDelegate.bind(
            timeView,
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
    }

    private fun bindText() {
        val text = messageComponent.model.text

        // Null or empty text hides the view. The else branch calls show() so that a recycled view
        // hidden by an earlier bind becomes visible again.
        if (text.isNullOrEmpty()) {
            textView.gone()
        } else {
            textView.show()
            textView.setHtmlTextWithoutLinkify(text)
            // Runs after the HTML text is set, so only text matching REGEX_PATTERN becomes a link;
            // the HTML setter does not add links of its own.
            Linkify.addLinks(
                textView,
                Pattern.compile(REGEX_PATTERN),
                DEFAULT_MASK
            )
            textView.isClickable = true
        }
    }

    private fun setTextStyle() {
        val componentStyle = messageComponent.model.style

        componentStyle.textColor?.let { textView.setTextColor(it) }
        componentStyle.fontSize?.let {
            textView.setTextSize(componentStyle.fontSizeUnit, it)
        }
        // When the style sets both fontSize and textSize, this call runs last, so textSize decides
        // the final size.
        componentStyle.textSize?.let {
            textView.setTextSize(componentStyle.textSizeUnit, it)
        }
        // Both widths become MATCH_PARENT so gravity has room to move the text. A wrap-content
        // view would be only as wide as its text, and alignment would have no effect.
        componentStyle.textAlign?.let {
            textView.layoutParams.width = MATCH_PARENT
            itemView.layoutParams.width = MATCH_PARENT
            textView.gravity = it
        }
    }
}
