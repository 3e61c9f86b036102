/*
 * Groupie list item that draws a message component as a styled button with a time label. On bind
 * it applies the text and optional style values, builds a stroked, rounded background from colours
 * captured at construction, and wires clicks to the callback with the bound position. It then
 * hands the time TextView to the delegate, along with the non-white status icons.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.Context
import android.widget.Button
import androidx.annotation.DimenRes
import androidx.core.view.ViewCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.domain.model.component.MessageComponent

private const val DEFAULT_STROKE_WIDTH = 2

@DimenRes
internal val CORNER_RADIUS_RES_ID = R.dimen.items_message_corner_small

class MessageActionButtonItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val onMessageComponentClicked: ((component: MessageComponent, position: Int) -> Unit)?
) : Item(), MessageComponentProvider {

    /**
     * Both colours are read once, when the item is built, and every bind reuses them.
     */
    private val backgroundColor = component.model.style.backgroundColor
    /**
     * A missing border colour falls back to 0, so the drawable factory always receives a value.
     */
    private val borderColor = component.model.style.borderColor ?: 0

    override fun getLayout(): Int {
        return R.layout.layout_message_button
    }

    override fun getMessageComponent(): MessageComponent {
        return component
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val componentData = component.model

        val componentStyle = componentData.style

        with(viewHolder.containerView.findViewById<Button>(R.id.layout_message_button)) {
            text = componentData.text
            // A null style value leaves that setting on the button unchanged.
            componentStyle.textColor?.let { setTextColor(it) }
            componentStyle.fontSize?.let { setTextSize(componentStyle.fontSizeUnit, it) }
            // When both fontSize and textSize are set, this call runs second, so textSize wins.
            componentStyle.textSize?.let { setTextSize(componentStyle.textSizeUnit, it) }
            // A new background drawable is built on every bind; the button's context is needed to
            // resolve the corner radius.
            ViewCompat.setBackground(this, createDrawableFactory(context).createDrawable())
            // The listener is replaced on each bind, so it always reports the position from the
            // latest bind.
            setOnClickListener { onMessageComponentClicked?.invoke(component, position) }
        }

        timeDelegate.bind(
            viewHolder.itemView.findViewById(R.id.layout_message_button_time_view),
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
    }

    /**
     * Stroke width and colour go to the constructor; the corner radius, taken in pixels from the
     * dimension resource, and the fill colour are set afterwards.
     */
    private fun createDrawableFactory(context: Context): BackgroundColorDrawableFactory {
        return BackgroundColorDrawableFactory(
            strokeWidth = DEFAULT_STROKE_WIDTH,
            strokeColor = borderColor
        ).apply {
            cornerRadius = context.resources.getDimension(CORNER_RADIUS_RES_ID)
            color = backgroundColor
        }
    }
}
