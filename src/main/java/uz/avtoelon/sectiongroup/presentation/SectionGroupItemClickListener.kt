/*
 * Single callback for clicks on any header or category list item.
 */
package uz.avtoelon.sectiongroup.presentation

import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem

interface SectionGroupItemClickListener {

    fun onListItemClick(item: SectionGroupListViewItem)
}
