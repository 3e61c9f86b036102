/*
 * A Groupie adapter that, after each bind, reports every item implementing
 * MessageComponentProvider, with its adapter position, to an optional callback.
 */
package kz.albevo.message.conversation.presentation.adapter

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData

class MessageGroupAdapter(
    private val onMessageComponentShowed: ((MessageComponentPositionData) -> Unit)?
) : GroupAdapter<ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Calls super first, so the item is fully bound before the callback runs.
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)
        if (item is MessageComponentProvider) {
            val data = MessageComponentPositionData(
                messageComponent = item.messageComponent,
                itemPosition = position
            )
            // Runs on every bind, including payload rebinds and rows scrolling back into view, so
            // one component can be reported many times.
            onMessageComponentShowed?.invoke(data)
        }
    }
}
