/*
 * Shows location search results in a RecyclerView. setItems swaps in a whole new list, each row is
 * inflated from the holder's layout and bound to one item, and the same listener is handed to
 * every holder so that row clicks reach the adapter's owner.
 */
package kz.albevo.message.conversation.attach.location.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchData

internal class AttachLocationAdapter(
    private val adapterListener: AttachLocationAdapterListener
) : RecyclerView.Adapter<AttachLocationViewHolder>() {

    private var items: List<AttachLocationSearchData> = emptyList()

    fun setItems(items: List<AttachLocationSearchData>) {
        this.items = items
        // The new list is not compared with the old one, so every row is redrawn, even when only
        // one item changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachLocationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(AttachLocationViewHolder.layoutResId, parent, false)
        return AttachLocationViewHolder(view, adapterListener)
    }

    override fun onBindViewHolder(holder: AttachLocationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
