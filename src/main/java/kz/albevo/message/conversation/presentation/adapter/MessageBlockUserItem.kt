/*
 * Shows or hides a block-status banner depending on BlockState, filling its label and info text
 * from the numeric status when the user is blocked.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.data.BlockState

class MessageBlockUserItem(private val blockState: BlockState) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val blockInfoContainer =
            viewHolder.containerView.findViewById<View>(R.id.message_block_status_container)
        // Texts are set only in the blocked case; when not blocked the container is hidden and its
        // texts are left as they were.
        if (blockState.isBlocked) {
            onBindBlockStatus(viewHolder)
            blockInfoContainer.visibility = View.VISIBLE
        } else {
            blockInfoContainer.visibility = View.GONE
        }
    }

    override fun getLayout(): Int {
        return R.layout.layout_message_block_holder
    }

    private fun onBindBlockStatus(holder: ViewHolder, status: Int = blockState.status) {
        val statusInfo =
            holder.containerView.findViewById<TextView>(R.id.layout_message_block_status_info)
        val statusLabel =
            holder.containerView.findViewById<TextView>(R.id.layout_message_block_status_label)
        // The Int is narrowed to Short before matching, so values outside the Short range wrap,
        // e.g. 65537 becomes 1. Statuses 1 and 3 show the same other-blocked texts, 2 shows the
        // user-blocked texts, and any other value leaves the views' current text unchanged.
        when (status.toShort()) {
            3.toShort() -> {
                statusLabel.setText(R.string.layout_message_block_status_other_blocked)
                statusInfo.setText(R.string.layout_message_block_status_other_blocked_info_text)
            }
            1.toShort() -> {
                statusLabel.setText(R.string.layout_message_block_status_other_blocked)
                statusInfo.setText(R.string.layout_message_block_status_other_blocked_info_text)
            }
            2.toShort() -> {
                statusLabel.setText(R.string.layout_message_block_status_user_blocked)
                statusInfo.setText(R.string.layout_message_block_status_user_blocked_info)
            }
            else -> {
            }
        }
    }
}
