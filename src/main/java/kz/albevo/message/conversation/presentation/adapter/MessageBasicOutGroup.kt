/*
 * Renders an outgoing message row: a bubble plus a nested RecyclerView showing the message's
 * components through the supplied GroupAdapter. A bind clears and re-adds the margin decoration
 * and attaches the adapter. It then uses the row's neighbours in allMessages to set the bubble's
 * margins, right-side corner radii and padding via MessageBubbleUtils, and finally asks the nested
 * adapter to rebind everything. initViews fills the lateinit bubble and list fields, so it has to
 * run before setLayout.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.conversation.presentation.adapter.common.MessageBubble
import kz.albevo.message.conversation.presentation.adapter.common.MessageBubbleUtils
import kz.albevo.message.conversation.presentation.adapter.decoration.MessageMarginItemDecoration
import kz.albevo.message.domain.model.message.ServerMessage

class MessageBasicOutGroup(
    private val groupAdapter: GroupAdapter<in ViewHolder>,
    private val allMessages: List<ServerMessage>,
    private val serverMessage: ServerMessage,
    private val messageBubbleUtils: MessageBubbleUtils = MessageBubbleUtils
) : Item() {

    private lateinit var bubble: MessageBubble
    private lateinit var recyclerView: RecyclerView

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        initViews(view)
        setLayout(position, view)

        // Refresh the nested components adapter after binding
        groupAdapter.notifyDataSetChanged()
    }

    override fun getLayout(): Int = R.layout.item_message_basic_out

    private fun initViews(view: View) {
        bubble = view.findViewById(R.id.conversation_message_bubble)
        recyclerView = view.findViewById(R.id.item_message_basic_out_recycler_view)

        // Removes from the highest index down so each removal does not shift indices still to be
        // checked. Old decorations from a recycled row would otherwise accumulate.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            if (recyclerView.getItemDecorationAt(i) is MessageMarginItemDecoration) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
        serverMessage.messageComponents?.let { messageComponents ->
            recyclerView.addItemDecoration(MessageMarginItemDecoration(messageComponents))
        }
        recyclerView.adapter = groupAdapter
    }

    private fun setLayout(position: Int, view: View) {
        val messages = allMessages
        // The position indexes allMessages directly, e.g. position 0 has a null previousItem and
        // the last position a null nextItem. An out-of-range position returns early, leaving the
        // bubble's earlier layout in place.
        val currentItem = messages.getOrNull(position) ?: return
        val previousItem = messages.getOrNull(position - 1)
        val nextItem = messages.getOrNull(position + 1)
        setMargin(view, currentItem, previousItem, nextItem)
        setCorners(view, currentItem, previousItem, nextItem)
        setPadding(view)
    }

    private fun setMargin(
        view: View,
        currentItem: ServerMessage,
        previousItem: ServerMessage?,
        nextItem: ServerMessage?
    ) {
        val margin = messageBubbleUtils.getMargin(view, currentItem, previousItem, nextItem)
        val layoutParams = getBubbleLayoutParams()
        // first is the top margin and second the bottom; the existing FrameLayout params object is
        // changed in place.
        layoutParams.topMargin = margin.first
        layoutParams.bottomMargin = margin.second
    }

    private fun setCorners(
        view: View,
        currentItem: ServerMessage,
        previousItem: ServerMessage?,
        nextItem: ServerMessage?
    ) {
        val corners = messageBubbleUtils.getCorners(view, currentItem, previousItem, nextItem)
        bubble.topRightCorner = corners.first.radius
        bubble.bottomRightCorner = corners.second.radius
    }

    private fun setPadding(view: View) {
        val padding = messageBubbleUtils.getPadding(view, serverMessage)
        bubble.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    private fun getBubbleLayoutParams(): FrameLayout.LayoutParams {
        // Throws ClassCastException if the bubble's parent does not give it FrameLayout
        // parameters.
        return bubble.layoutParams as FrameLayout.LayoutParams
    }
}
