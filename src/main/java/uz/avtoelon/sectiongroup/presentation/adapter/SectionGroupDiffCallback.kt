/*
 * Tells ListAdapter how two lists differ. areItemsTheSame matches headers by section id and
 * categories by category id plus parent section id. areContentsTheSame then decides whether a
 * matched row must rebind, by comparing only the fields the row shows. Pairs of mixed kinds fall
 * back to equals.
 */
package uz.avtoelon.sectiongroup.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem

class SectionGroupDiffCallback : DiffUtil.ItemCallback<SectionGroupListViewItem>() {
    override fun areItemsTheSame(oldItem: SectionGroupListViewItem, newItem: SectionGroupListViewItem): Boolean {
        return when {
            oldItem is SectionGroupListViewItem.SectionGroupHeaderViewItem &&
                    newItem is SectionGroupListViewItem.SectionGroupHeaderViewItem -> {
                oldItem.sectionId == newItem.sectionId
            }
            oldItem is SectionGroupListViewItem.SectionGroupCategoryViewItem &&
                    newItem is SectionGroupListViewItem.SectionGroupCategoryViewItem -> {
                // The parent section id is part of identity, so category 5 under section 1 and
                // category 5 under section 2 count as two separate rows.
                oldItem.categoryId == newItem.categoryId && oldItem.parentSectionId == newItem.parentSectionId
            }
            else -> {
                oldItem == newItem
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: SectionGroupListViewItem, newItem: SectionGroupListViewItem
    ): Boolean {
        return when {
            oldItem is SectionGroupListViewItem.SectionGroupHeaderViewItem &&
                    newItem is SectionGroupListViewItem.SectionGroupHeaderViewItem -> {
                // Comparing isExpanded makes a toggled header rebind even when its label is
                // unchanged.
                oldItem.sectionLabel == newItem.sectionLabel && oldItem.isExpanded == newItem.isExpanded
            }
            oldItem is SectionGroupListViewItem.SectionGroupCategoryViewItem &&
                    newItem is SectionGroupListViewItem.SectionGroupCategoryViewItem -> {
                oldItem.categoryTitle == newItem.categoryTitle &&
                        oldItem.categorySubtitle == newItem.categorySubtitle &&
                        oldItem.imageUrl == newItem.imageUrl
            }
            else -> {
                oldItem == newItem
            }
        }
    }

}
