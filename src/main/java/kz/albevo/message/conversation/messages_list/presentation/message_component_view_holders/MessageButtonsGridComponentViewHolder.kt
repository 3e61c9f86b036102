/*
 * On each bind, rebuilds the grid as plain Buttons created in code, one for each entry of the
 * component's button list. Each click passes the whole component data and that button's index in
 * the list, so the third button reports 2, and the receiver looks the button up in the same list.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.view.ViewGroup
import android.widget.Button

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate

/**
 * Shows a bot's buttons, one a [kz.albevo.message.domain.model.component.MessageComponentButton].
 * A click reports this component and the index of the clicked button.
 */
internal class MessageButtonsGridComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: (MessageComponentData, Int) -> Unit
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.ButtonsGrid>(
    parentView.inflate(R.layout.layout_message_buttons_grid),
    MessageComponentType.ButtonsGrid
) {

    /**
     * The layout supplies only this container; every button is added from code.
     */
    private val container: ViewGroup = itemView.findViewById(R.id.layout_message_buttons_grid_container)

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.ButtonsGrid,
        position: Int
    ) {
        // A recycled holder drops the buttons of the grid it showed before.
        container.removeAllViews()
        // Each button uses the container's default layout params, and each click lambda captures
        // its own index.
        messageComponentData.buttons.forEachIndexed { index, button ->
            container.addView(Button(container.context).apply {
                text = button.text
                // The lambda captures this bind's component data, and the old buttons were removed
                // above, so no click reports a previous message.
                setOnClickListener { onMessageComponentClicked(messageComponentData, index) }
            })
        }
    }
}
