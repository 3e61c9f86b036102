// Stand-in for Groupie 2.x (not served): a small working replacement over RecyclerView. An item
// is one row: its layout, the view holder made for it and how it binds.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class Item<VH : ViewHolder> : Group {

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    open fun bind(viewHolder: VH, position: Int, payloads: List<Any>) = bind(viewHolder, position)

    open fun unbind(viewHolder: VH) {}

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = ViewHolder(itemView) as VH

    override fun getItemCount() = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("An item has one row, asked for $position")
        return this
    }

    /** An item alone never changes its row count. */
    override fun setGroupDataObserver(observer: GroupDataObserver?) {}
}

open class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    /** The item bound to this holder now, if any. */
    var item: Item<*>? = null
        internal set
}
