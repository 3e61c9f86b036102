// Stand-in for Groupie 2.x (not served): a small working replacement over RecyclerView. A section
// is a header group followed by child groups; adding a child redraws the section.
package com.xwray.groupie

open class Section @JvmOverloads constructor(header: Group? = null) : Group, GroupDataObserver {

    private val groups = mutableListOf<Group>()
    private var observer: GroupDataObserver? = null

    init {
        header?.let { add(it) }
    }

    fun add(group: Group) {
        group.setGroupDataObserver(this)
        groups += group
        onChanged(this)
    }

    override fun getItemCount() = groups.sumOf { it.getItemCount() }

    override fun getItem(position: Int) = itemAt(groups, position)

    override fun setGroupDataObserver(observer: GroupDataObserver?) {
        this.observer = observer
    }

    override fun onChanged(group: Group) {
        observer?.onChanged(this)
    }
}
