/*
 * Renders a message component as a text toggle that turns itself off after the first tap. The
 * enabled or disabled look is stored in the component's model style as a current colour and a
 * clickable flag, so it survives view recycling. Each bind reads that state in initTextViewStyle,
 * and a tap updates it in onSavedSearchToggleClicked before the callback gets the component and
 * adapter position.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentModel

private const val NOT_CLICKABLE = false

internal class MessageSavedSearchToggleItem(
        private val component: MessageComponent,
        private val timeDelegate: MessageTimeDelegate,
        private val onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
) : Item(), MessageComponentProvider {
    override fun getMessageComponent(): MessageComponent = component

    override fun getLayout(): Int {
        return R.layout.layout_message_saved_search_toggle
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val viewModel: MessageComponentModel = component.model
        with(viewHolder) {
            val toggleView: TextView = containerView.findViewById(R.id.layout_message_saved_search_toggle_text)
            toggleView.text = viewModel.text
            toggleView.setOnClickListener {
                onSavedSearchToggleClicked(toggleView, position)
            }
            // This runs after setOnClickListener because that call makes the view clickable again.
            // Applying the stored clickable flag afterwards keeps a tapped toggle disabled on
            // rebind.
            initTextViewStyle(toggleView)
            timeDelegate.bind(
                    timeView = containerView.findViewById(R.id.layout_message_saved_search_toggle_time),
                    deliveryStatusIconRes = R.drawable.ic_conversation_item_status_send,
                    readStatusIconRes = R.drawable.ic_conversation_item_status_read,
            )
        }
    }

    private fun initTextViewStyle(textView: TextView) {
        val viewModelStyle = component.model.style
        viewModelStyle.currentClickableState?.let {
            textView.isClickable = it
        }
        // A stored current colour takes priority over the base colour, and the early return skips
        // the fallback below. For example, after a tap the current colour is the disabled one, so
        // textColor is not reapplied.
        viewModelStyle.currentTextColor?.let {
            textView.setTextColor(it)
            return@initTextViewStyle
        }
        viewModelStyle.textColor?.let {
            textView.setTextColor(it)
            // Saves the base colour as current, so later binds take the branch above.
            viewModelStyle.currentTextColor = it
        }
    }

    private fun onSavedSearchToggleClicked(textView: TextView, position: Int) {
        val viewModelStyle = component.model.style
        viewModelStyle.disabledTextColor?.let {
            textView.setTextColor(it)
        }
        // If disabledTextColor is null, the current colour becomes null too, and the next bind
        // falls back to textColor.
        viewModelStyle.currentTextColor = viewModelStyle.disabledTextColor
        viewModelStyle.currentClickableState = NOT_CLICKABLE
        textView.isClickable = NOT_CLICKABLE
        // The state is updated before the callback, so a rebind that the callback causes already
        // shows the disabled look.
        onMessageComponentClicked?.invoke(component, position)
    }
}
