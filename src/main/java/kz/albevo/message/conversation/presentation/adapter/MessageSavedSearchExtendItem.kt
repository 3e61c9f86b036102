/*
 * Renders a saved search button that works once: a tap switches it to disabled colors, makes it
 * unclickable and then reports the component and position to the optional callback. The shown
 * colors and clickable state are written back into component.model.style, so when Groupie rebinds
 * the item the button comes back in the same state rather than its initial style. bind sets the
 * text and listener, then calls setColors, then hands the time view to MessageTimeDelegate.
 * Backgrounds are rounded drawables from BackgroundColorDrawableFactory with a stroke of width 1
 * in the border color.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.domain.model.component.MessageComponent

private const val DEFAULT_STROKE_WIDTH = 1
private val DEFAULT_BACKGROUND_COLOR = R.color.message_app_accent

private const val NOT_CLICKABLE = false
val DEFAULT_CORNER_RADIUS = R.dimen.items_message_corner_small
val DEFAULT_BORDER_COLOR = R.color.message_button_stroke
val DEFAULT_DISABLED_BACKGROUND_COLOR =
    R.color.message_saved_searches_message_button_disabled_background_color
val DEFAULT_DISABLED_TEXT_COLOR = R.color.message_text_secondary_color

class MessageSavedSearchExtendItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val onMessageComponentClicked: ((
        component: MessageComponent,
        position: Int
    ) -> Unit)?
) : Item(), MessageComponentProvider {

    /**
     * Falls back to DEFAULT_BORDER_COLOR when the style has no border color; it is read once, when
     * the item is created.
     */
    private val borderColor =
        component.model.style.borderColor ?: DEFAULT_BORDER_COLOR

    override fun getLayout(): Int {
        return R.layout.layout_message_saved_search_button
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val button = viewHolder.containerView
            .findViewById<Button>(R.id.layout_message_saved_search_button_view).apply {
                text = component.model.text
                setButtonOnClickListener(position, component, onMessageComponentClicked)
            }

        setColors(button, component)

        val timeView = viewHolder.containerView
            .findViewById<TextView>(R.id.layout_message_saved_search_time_view)

        timeDelegate.bind(
            timeView,
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
    }

    override fun getMessageComponent(): MessageComponent = component

    /**
     * Each call builds a new drawable, so every bind replaces the button's background.
     */
    private fun View.setBackground(
        color: Int,
    ) {
        val backgroundColorDrawableFactory =
            createDrawableFactory(color, this.resources)

        ViewCompat.setBackground(
            this,
            backgroundColorDrawableFactory.createDrawable()
        )
    }

    private fun createDrawableFactory(
        color: Int,
        resources: Resources
    ) = BackgroundColorDrawableFactory(
        resources.getDimension(DEFAULT_CORNER_RADIUS),
        color = color
    ).apply {
        strokeWidth = DEFAULT_STROKE_WIDTH
        strokeColor = borderColor
    }

    private fun Button.setButtonOnClickListener(
        position: Int,
        component: MessageComponent,
        onMessageComponentClicked: ((component: MessageComponent, position: Int) -> Unit)?
    ) {
        setOnClickListener {
            setDisabledColors(this, component)
            // Stored in the model so the next bind keeps the button unclickable.
            component.model.style.currentClickableState = false
            isClickable = NOT_CLICKABLE

            onMessageComponentClicked?.invoke(component, position)
        }

        // Runs after setOnClickListener because Android makes a view clickable when a listener is
        // set; a stored false turns that back off, and null leaves the button clickable.
        component.model.style.currentClickableState?.let {
            isClickable = it
        }
    }

    private fun setColors(
        button: Button,
        component: MessageComponent
    ) {
        val backgroundColor = component.model.style.backgroundColor ?: DEFAULT_BACKGROUND_COLOR
        // A stored current text color means colors were applied before, for example after a tap;
        // they are reused and the style defaults are skipped.
        component.model.style.currentTextColor?.let {
            button.setTextColor(it)
            // The background is reapplied only when a current one was stored too.
            component.model.style.currentBackgroundColor?.let { backgroundColor -> button.setBackground(backgroundColor) }
            return
        }

        component.model.style.textColor?.let {
            button.setTextColor(it)
            component.model.style.currentTextColor = it
        }

        // On this path the background is the style's color or DEFAULT_BACKGROUND_COLOR, and it is
        // remembered; later binds skip here only if a text color was also stored.
        button.setBackground(backgroundColor)
        component.model.style.currentBackgroundColor = backgroundColor
    }

    private fun setDisabledColors(
        button: Button,
        component: MessageComponent
    ) {
        // The style's disabled colors win; otherwise the defaults are resolved from resources with
        // ContextCompat.getColor.
        val backgroundColor = component.model.style.disabledBackground
            ?: ContextCompat.getColor(button.context, DEFAULT_DISABLED_BACKGROUND_COLOR)
        val textColor = component.model.style.disabledTextColor
            ?: ContextCompat.getColor(button.context, DEFAULT_DISABLED_TEXT_COLOR)
        button.setTextColor(textColor)
        button.setBackground(backgroundColor)
        // Saving these colors makes setColors restore the disabled look on the next bind.
        setCurrentColors(component, textColor, backgroundColor)
    }

    private fun setCurrentColors(component: MessageComponent, textColor: Int, backgroundColor: Int) {
        component.model.style.apply {
            currentTextColor = textColor
            currentBackgroundColor = backgroundColor
        }
    }
}
