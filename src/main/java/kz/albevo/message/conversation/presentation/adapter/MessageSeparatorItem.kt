/*
 * Draws a separator line between messages, coloured and padded from the component's style. Bind
 * first stores the item view so the lazily read default padding can reach resources, then sets the
 * line background and the container padding.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.widget.LinearLayout
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent

private const val ZERO_PADDING = 0

internal class MessageSeparatorItem(private val component: MessageComponent) : Item() {
    /**
     * Assigned at the start of each bind. It must be set before topBottomPadding is first read, or
     * the lazy access throws.
     */
    private lateinit var itemView: View

    override fun getLayout(): Int {
        return R.layout.layout_message_separator
    }

    /**
     * Resolved once per item from the first bound view and reused afterwards. getDimension returns
     * pixels as a float, which is truncated by toInt below.
     */
    private val topBottomPadding by lazy {
        itemView.resources.getDimension(R.dimen.view_medium_padding)
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        itemView = viewHolder.itemView
        setBackgroundColor(viewHolder)
        setMargins(viewHolder)
    }

    private fun setBackgroundColor(viewHolder: ViewHolder) {
        val view: View = viewHolder.containerView.findViewById(R.id.layout_message_separator_line)
        // Without a style colour, the line has no background, as in the layout.
        val color = component.model.style.backgroundColor
        // Clearing the background also removes any colour left on a recycled view by its previous
        // binding.
        if (color != null) view.setBackgroundColor(color) else view.background = null
    }

    private fun setMargins(viewHolder: ViewHolder) {
        // When the style has no padding, the container keeps its current padding. When it has
        // some, missing sides default to 0 left and right and to view_medium_padding top and
        // bottom. For example, setting only paddingLeft to 8 gives (8, medium, 0, medium).
        component.model.style.padding?.let { padding ->
            val container: LinearLayout =
                viewHolder.containerView.findViewById(R.id.layout_message_separator_container)
            container.setPadding(
                padding.paddingLeft ?: ZERO_PADDING,
                padding.paddingTop ?: topBottomPadding.toInt(),
                padding.paddingRight ?: ZERO_PADDING,
                padding.paddingBottom ?: topBottomPadding.toInt(),
            )
        }
    }
}
