/*
 * Renders a message component as a rounded button whose text, text colour, fill and border come
 * from the component's style, with resource defaults where the style gives none. Bind sets the
 * text and either restores the default text colour or applies the style's colour. It then builds a
 * new background through BackgroundColorDrawableFactory, passes clicks to the callback with the
 * adapter position, and hands the time view to the shared time delegate with the sent and read
 * icons.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.domain.model.component.MessageComponent

private const val DEFAULT_STROKE_WIDTH = 1
private val DEFAULT_BACKGROUND_COLOR = R.color.message_app_accent

internal class MessageSavedSearchTransitionItem(
        private val component: MessageComponent,
        private val timeDelegate: MessageTimeDelegate,
        private val onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
) : Item(), MessageComponentProvider {
    override fun getMessageComponent(): MessageComponent = component

    /**
     * Read once when the item is constructed. When this is null, the accent colour resource is
     * used instead.
     */
    private val backgroundColor: Int? = component.model.style.backgroundColor

    /**
     * When this is null, DEFAULT_BORDER_COLOR is resolved and used instead.
     */
    private val borderColor: Int? = component.model.style.borderColor

    override fun getLayout(): Int {
        return R.layout.layout_message_saved_search_button
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder) {
            val roundButton = containerView.findViewById<Button>(R.id.layout_message_saved_search_button_view)
            roundButton.text = component.model.text
            // On the first bind of a view, its tag stores the layout's original text colours. If
            // that view is recycled after getting a style colour, this stored list restores the
            // default instead of keeping the previous item's colour.
            val defaultTextColors = roundButton.tag as? ColorStateList
                    ?: roundButton.textColors.also { roundButton.tag = it }
            val textColor = component.model.style.textColor
            if (textColor != null) {
                roundButton.setTextColor(textColor)
            } else {
                roundButton.setTextColor(defaultTextColors)
            }
            // A new drawable is built on every bind because the fill and border can differ per
            // component.
            roundButton.setBackground()
            roundButton.setOnClickListener {
                onMessageComponentClicked?.invoke(component, position)
            }
            timeDelegate.bind(
                    timeView = containerView.findViewById(R.id.layout_message_saved_search_time_view),
                    deliveryStatusIconRes = R.drawable.ic_conversation_item_status_send,
                    readStatusIconRes = R.drawable.ic_conversation_item_status_read,
            )
        }
    }

    private fun View.setBackground() {
        val drawableFactory = this.resources.createDrawableFactory()
        ViewCompat.setBackground(this, drawableFactory.createDrawable())
    }

    private fun Resources.createDrawableFactory(): BackgroundColorDrawableFactory {
        // Default colors are resource ids and have to be resolved to color values
        val backgroundDrawableFactory = BackgroundColorDrawableFactory(
                cornerRadius = getDimension(DEFAULT_CORNER_RADIUS),
                color = backgroundColor ?: getColor(DEFAULT_BACKGROUND_COLOR),
        )
        // Stroke settings are assigned as properties after construction. The width is always
        // DEFAULT_STROKE_WIDTH, while the colour follows the style.
        backgroundDrawableFactory.strokeWidth = DEFAULT_STROKE_WIDTH
        backgroundDrawableFactory.strokeColor = borderColor ?: getColor(DEFAULT_BORDER_COLOR)
        return backgroundDrawableFactory
    }
}
