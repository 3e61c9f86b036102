// Stand-in for Groupie 2.x (not served): a small working replacement over RecyclerView. Groups
// are items or sections of groups; a group reports changes to the one that holds it, up to the
// adapter, which then redraws.
package com.xwray.groupie

interface Group {
    /** Number of rows this group shows. */
    fun getItemCount(): Int

    /** The item at [position] among this group's rows. */
    fun getItem(position: Int): Item<*>

    /** The holder of this group (a section or an adapter), told when its rows change. */
    fun setGroupDataObserver(observer: GroupDataObserver?)
}

fun interface GroupDataObserver {
    fun onChanged(group: Group)
}

/** Rows of the groups in [groups], in order. */
internal fun itemAt(groups: List<Group>, position: Int): Item<*> {
    var index = position
    for (group in groups) {
        val count = group.getItemCount()
        if (index < count) return group.getItem(index)
        index -= count
    }
    throw IndexOutOfBoundsException("No item at $position of ${groups.sumOf { it.getItemCount() }}")
}
