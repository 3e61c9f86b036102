/*
 * Binds a tappable button for one message component. It applies the component's optional text
 * colour and size, a rounded bordered background, a click callback and the message time view.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.Context
import android.graphics.Color
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.domain.model.component.MessageComponent

/**
 * Shape settings for the button background built by createDrawableFactory.
 */
private const val CORNER_RADIUS = 4f
private const val STROKE_WIDTH = 1
private const val DEFAULT_BACKGROUND_COLOR = Color.WHITE

class MessageButtonItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?
) : Item(), MessageComponentProvider {

    /**
     * Computed once per item, and white when the style gives no background colour.
     */
    private val backgroundColor = component.model.style.backgroundColor ?: DEFAULT_BACKGROUND_COLOR

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val model = component.model
        val style = model.style
        val container = viewHolder.containerView

        val button = container.findViewById<Button>(R.id.layout_message_button)

        button.text = model.text

        style.textColor?.let {
            button.setTextColor(it)
        }

        style.fontSize?.let {
            button.setTextSize(style.fontSizeUnit, it)
        }

        // Applied after fontSize, so when both are set, textSize is the one that remains.
        style.textSize?.let {
            button.setTextSize(style.textSizeUnit, it)
        }

        // A new drawable is built on each bind, so a recycled button never keeps another item's
        // background.
        ViewCompat.setBackground(button, createDrawableFactory(button.context).createDrawable())

        // The callback receives the position captured at this bind; a null callback makes taps do
        // nothing.
        button.setOnClickListener { onMessageComponentClicked?.invoke(component, position) }

        val timeView = viewHolder.itemView.findViewById<TextView>(R.id.layout_message_button_time_view)
        // The delegate gets the time view and both status icons, and decides how to use them.
        timeDelegate.bind(timeView,
            R.drawable.ic_conversation_item_status_send, R.drawable.ic_conversation_item_status_read)
    }

    override fun getMessageComponent(): MessageComponent {
        return component
    }

    private fun createDrawableFactory(context: Context): BackgroundColorDrawableFactory {
        return BackgroundColorDrawableFactory().apply {
            cornerRadius = CORNER_RADIUS
            color = backgroundColor
            strokeWidth = STROKE_WIDTH
            strokeColor = ContextCompat.getColor(context, R.color.message_app_grey_400)
        }
    }

    override fun getLayout() = R.layout.layout_message_button
}
