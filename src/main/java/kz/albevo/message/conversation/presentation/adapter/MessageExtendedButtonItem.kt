/*
 * Draws a message button whose label joins a title and an optional description in one spannable,
 * each with its own color and size. bind gives the button a rounded, outlined background in the
 * component's color or white. It also routes clicks to the optional callback with the component
 * and the bind position, and sets the label. Last, it passes the time view to the time delegate.
 * The title size comes from textSize, then fontSize, then a medium dimen. The description always
 * uses the small dimen.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Color
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.conversation.presentation.adapter.common.TextSize
import kz.albevo.message.conversation.presentation.adapter.common.TextSize.TextSizePixel
import kz.albevo.message.conversation.presentation.adapter.common.TextSize.TextSizeSp
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentModel
import kz.albevo.message.domain.model.component.MessageComponentModelStyle

private const val DEFAULT_BACKGROUND_COLOR = Color.WHITE
private const val CORNER_RADIUS = 4f
private const val STROKE_WIDTH = 1

class MessageExtendedButtonItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?
) : Item(), MessageComponentProvider {

    override fun getMessageComponent(): MessageComponent = component

    /**
     * Read once when the item is built, so every bind of this item uses the same background color.
     */
    private val backgroundColor = component.model.style.backgroundColor ?: DEFAULT_BACKGROUND_COLOR

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val componentData = component.model
        val context = viewHolder.containerView.context
        val button = viewHolder.containerView.findViewById<Button>(R.id.layout_message_extended_button)
            ViewCompat.setBackground(
            button,
            createDrawableFactory(context).createDrawable()
        )
        // The callback receives the position from this bind. If the list shifts and this row is
        // not bound again, that position is out of date.
        button.setOnClickListener { onMessageComponentClicked?.invoke(component, position) }
        button.text = createSpannable(context, componentData, componentData.style)

        val timeView = viewHolder.itemView.findViewById<TextView>(R.id.layout_message_extended_button_time_view)

        timeDelegate.bind(
            timeView,
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
    }

    override fun getLayout(): Int = R.layout.layout_message_extended_button

    private fun createDrawableFactory(context: Context): BackgroundColorDrawableFactory {
        return BackgroundColorDrawableFactory().apply {
            cornerRadius = CORNER_RADIUS
            color = backgroundColor
            strokeWidth = STROKE_WIDTH
            strokeColor = ContextCompat.getColor(context, R.color.message_app_grey_400)
        }
    }

    private fun createSpannable(
        context: Context,
        componentData: MessageComponentModel,
        componentStyle: MessageComponentModelStyle
    ): SpannableStringBuilder {
        // With a title "Call" and a description "Hours", the label becomes "Call\nHours", each
        // part with its own spans. With only a description, the label has no leading newline.
        return SpannableStringBuilder().apply {
            componentData.text?.let { text ->
                appendSpan(
                    text = text,
                    textColor = componentStyle.textColor ?: ContextCompat.getColor(context, R.color.app_blue_button_pressed),
                    textSize = getTextSize(componentStyle, context)
                )
            }
            // The description takes the style's text color like the title, but its size always
            // comes from text_small_size and ignores the style's size fields.
            componentData.description?.let { description ->
                appendSpan(
                    text = description,
                    textColor = componentStyle.textColor ?: ContextCompat.getColor(context, R.color.message_item_message_button_description),
                    textSize = TextSizePixel(context.resources.getDimensionPixelSize(R.dimen.text_small_size)),
                    isNewLine = componentData.text != null
                )
            }
        }
    }

    private fun SpannableStringBuilder.appendSpan(
        text: CharSequence,
        @ColorInt textColor: Int,
        textSize: TextSize,
        isNewLine: Boolean = false
    ) {
        // The newline is appended before the start index is read, so the newline gets no color or
        // size span.
        if (isNewLine) {
            append("\n")
        }

        // Example: the builder already holds "Call\n" (length 5) and text is "Hours" (length 5),
        // so the spans cover indices 5 to 10.
        val startSpanIndex = length
        val endSpanIndex = startSpanIndex + text.length
        append(text)

        // SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the start of the span takes on its style, and
        // text inserted at the end does not.
        setSpan(
            ForegroundColorSpan(textColor),
            startSpanIndex,
            endSpanIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // TextSizeSp passes dip = true, so AbsoluteSizeSpan reads the size as density-independent
        // pixels and scales it by screen density. TextSizePixel uses raw pixels.
        val span = when(textSize) {
            is TextSizePixel -> AbsoluteSizeSpan(textSize.size)
            is TextSizeSp -> AbsoluteSizeSpan(textSize.size, true)
        }
        setSpan(span, startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun getTextSize(componentStyle: MessageComponentModelStyle, context: Context): TextSize {
        val textSize = componentStyle.textSize
        val fontSize = componentStyle.fontSize

        // textSize wins over fontSize. Both are cut to Int by toInt(), so 14.7 becomes 14. The
        // style's size unit fields are not used here, unlike in the text item.
        return when {
            textSize != null -> TextSizePixel(textSize.toInt())
            fontSize != null -> TextSizeSp(fontSize.toInt())
            else -> TextSizePixel(context.resources.getDimensionPixelSize(R.dimen.text_medium_size))
        }
    }
}
