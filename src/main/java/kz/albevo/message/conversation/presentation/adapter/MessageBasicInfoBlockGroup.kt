/*
 * Adapter row that hosts a nested RecyclerView and attaches the supplied GroupAdapter to it on
 * each bind, with no decorations or per-message styling.
 */
package kz.albevo.message.conversation.presentation.adapter

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R

class MessageBasicInfoBlockGroup(
    private val groupAdapter: GroupAdapter<in ViewHolder>
) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val recyclerView =
            viewHolder.containerView.findViewById<RecyclerView>(R.id.item_message_basic_info_block_recycler_view)
        // Reassigning on every bind makes a recycled row show this item's adapter rather than the
        // one it was last bound with.
        recyclerView.adapter = groupAdapter
    }

    override fun getLayout(): Int = R.layout.item_message_basic_info_block
}
