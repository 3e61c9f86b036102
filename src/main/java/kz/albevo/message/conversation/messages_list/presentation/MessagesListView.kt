/*
 * Wraps a RecyclerView around a reversed vertical LinearLayoutManager and a private ListAdapter
 * that gives each MessageData subtype its own view holder kind. setMessageItemListeners has to run
 * first, because it builds the component view holder pool and the adapter and sets the adapter on
 * this view. Until then showMessages does nothing and hasMessages returns false. Lists passed to
 * showMessages are diffed against the previous list, and chat messages are matched by local id. A
 * scroll listener calls the to-end callback while the last adapter position is on screen.
 */
package kz.albevo.message.conversation.messages_list.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.MessageBlockUserViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.MessageBubbleViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.MessageReplySpeedViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.MessageSeparatorDateViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.MessageSeparatorNewViewHolder
import kz.albevo.message.conversation.messages_list.presentation.message_view_holders.base.MessageViewHolder
import kz.albevo.sdk.imageload.ImageLoadManager

/**
 * The conversation's message list. Items come newest first (the block banner, when shown, before
 * them) and the layout is reversed, so position 0 stands at the bottom of the screen and the end
 * of the list, the oldest message, at the top.
 */
class MessagesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The third argument, reverseLayout = true, is what puts position 0 at the bottom. Every
     * scroll to position 0 below relies on it.
     */
    private val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
    private var messagesAdapter: MessagesAdapter? = null
    /**
     * Null until setOnToEndScrolled is called; until then the scroll listener calls nothing.
     */
    private var onToEndScrolled: (() -> Unit)? = null

    init {
        layoutManager = linearLayoutManager
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val itemCount = linearLayoutManager.itemCount
                // In the reversed layout the last position is the top item. The callback fires on
                // every onScrolled event while it stays visible, not just once: with 30 items it
                // fires each time while position 29 is shown. The itemCount check matters for an
                // empty list, where itemCount - 1 is -1 and findLastVisibleItemPosition returns
                // NO_POSITION (-1), which would otherwise pass the test.
                if (itemCount > 0 && linearLayoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
                    onToEndScrolled?.invoke()
                }
            }
        })
    }

    fun setOnToEndScrolled(listener: () -> Unit) {
        onToEndScrolled = listener
    }

    fun setMessageItemListeners(messageItemListeners: MessageItemListeners) {
        // Every call builds a new pool and a new adapter. The new adapter starts empty, so the
        // rows shown before are dropped until the next showMessages.
        val pool = MessageComponentViewHoldersPool(messageItemListeners, ImageLoadManager.with(this))
        messagesAdapter = MessagesAdapter(messageItemListeners, pool).also { adapter = it }
    }

    fun showMessages(messagesDataList: List<MessageData>) {
        // Ignored while no adapter exists. ListAdapter diffs the new list against the current one
        // with DIFF_CALLBACK and dispatches only the changed rows.
        messagesAdapter?.submitList(messagesDataList)
    }

    fun hasMessages(): Boolean = (messagesAdapter?.itemCount ?: 0) > 0

    /**
     * In the reversed layout the first visible position is the lowest item on screen. It is
     * NO_POSITION (-1) when nothing is laid out.
     */
    fun getCurrentScrollPosition(): Int = linearLayoutManager.findFirstVisibleItemPosition()

    /**
     * True when the newest item, at position 0, is on screen (or the list is empty).
     */
    fun isLastElementVisible(): Boolean {
        val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
        return firstVisible == NO_POSITION || firstVisible == 0
    }

    fun scrollToTop() {
        scrollToPosition(0)
    }

    fun scrollToBottom() {
        scrollToPosition(0)
    }

    fun smoothScrollToBottom() {
        smoothScrollToPosition(0)
    }

    /**
     * With reverseLayout, offset 0 puts the item's end edge on the bottom edge of the list.
     */
    fun scrollToExactPosition(position: Int) {
        linearLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    private class MessagesAdapter(
        private val listeners: MessageItemListeners,
        private val pool: MessageComponentViewHoldersPool
    ) : ListAdapter<MessageData, MessageViewHolder<MessageData>>(DIFF_CALLBACK) {

        /**
         * The when has no else branch, so it is exhaustive over MessageData's subtypes, and adding
         * a subtype fails to compile here until it gets a view type.
         */
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is MessageData.Message -> TYPE_MESSAGE
            is MessageData.SeparatorDate -> TYPE_SEPARATOR_DATE
            is MessageData.SeparatorNewMessages -> TYPE_SEPARATOR_NEW
            is MessageData.BlockUser -> TYPE_BLOCK_USER
            is MessageData.ReplySpeed -> TYPE_REPLY_SPEED
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder<MessageData> {
            // getItemViewType yields only 0 to 4. Anything that is not 0 to 3 falls through to the
            // reply speed holder.
            val viewHolder: MessageViewHolder<*> = when (viewType) {
                TYPE_MESSAGE -> MessageBubbleViewHolder(parent, listeners.onMessageComponentShown, pool)
                TYPE_SEPARATOR_DATE -> MessageSeparatorDateViewHolder(parent)
                TYPE_SEPARATOR_NEW -> MessageSeparatorNewViewHolder(parent)
                TYPE_BLOCK_USER -> MessageBlockUserViewHolder(parent)
                else -> MessageReplySpeedViewHolder(parent, listeners.onCallClicked)
            }
            // Unchecked cast: each holder's data type must be the subtype that getItemViewType
            // pairs with its view type, or onBind will receive the wrong MessageData at runtime.
            return viewHolder as MessageViewHolder<MessageData>
        }

        override fun onBindViewHolder(holder: MessageViewHolder<MessageData>, position: Int) {
            // A rebound holder first gives its component views back to the pool.
            holder.onRecycle()
            holder.onBind(getItem(position), position)
        }

        /**
         * Releases the holder's component views when RecyclerView recycles it, the same step
         * onBindViewHolder takes before a rebind.
         */
        override fun onViewRecycled(holder: MessageViewHolder<MessageData>) {
            holder.onRecycle()
        }
    }

    private companion object {
        const val TYPE_MESSAGE = 0
        const val TYPE_SEPARATOR_DATE = 1
        const val TYPE_SEPARATOR_NEW = 2
        const val TYPE_BLOCK_USER = 3
        const val TYPE_REPLY_SPEED = 4

        /**
         * Decides whether an updated row counts as the same row, which is then moved or changed,
         * or as a removal followed by an insertion.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageData>() {
            override fun areItemsTheSame(oldItem: MessageData, newItem: MessageData): Boolean =
                if (oldItem is MessageData.Message && newItem is MessageData.Message) {
                    // A chat message keeps its row across updates by local id. For example, a
                    // pending message that becomes read is dispatched as a change, not as a remove
                    // and an insert.
                    oldItem.localId == newItem.localId
                } else {
                    // The other subtypes have no id, so a change to any of their fields makes them
                    // a new item.
                    oldItem == newItem
                }

            // A row rebinds when the items differ by equals or by messageStyle.
            override fun areContentsTheSame(oldItem: MessageData, newItem: MessageData): Boolean =
                oldItem == newItem && oldItem.messageStyle == newItem.messageStyle
        }
    }
}
