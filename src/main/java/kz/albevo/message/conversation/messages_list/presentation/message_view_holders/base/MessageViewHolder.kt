package kz.albevo.message.conversation.messages_list.presentation.message_view_holders.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.conversation.messages_list.domain.model.MessageData

/**
 * Base of the message list's view holders: one holder shows one [MessageData] of type [T].
 */
internal abstract class MessageViewHolder<T : MessageData>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun onBind(messageData: T, position: Int)

    /**
     * Called when the list recycles the holder.
     */
    open fun onRecycle() {}
}
