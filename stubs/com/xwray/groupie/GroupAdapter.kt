// Stand-in for Groupie 2.x (not served): a small working replacement over RecyclerView. The
// adapter shows the rows of its groups: each row's layout is its view type, the item makes and
// binds its view holder, and a change in any group redraws the list.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : ViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {

    private val groups = mutableListOf<Group>()

    fun addAll(groups: Collection<Group>) {
        groups.forEach { it.setGroupDataObserver(this) }
        this.groups += groups
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Item<*> = itemAt(groups, position)

    override fun getItemCount() = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int) = getItem(position).getLayout()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = (0 until itemCount).map(::getItem).first { it.getLayout() == viewType }
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return item.createViewHolder(itemView) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) as Item<VH>
        holder.item = item
        item.bind(holder, position, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: VH) {
        (holder.item as Item<VH>?)?.unbind(holder)
        holder.item = null
    }

    override fun onChanged(group: Group) = notifyDataSetChanged()
}
