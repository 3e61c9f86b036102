/*
 * Turns list view items into rows. getItemViewType maps headers to type 0 and categories to type
 * 1, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then hands
 * the item at that position to the holder's onBind. Both holder kinds share the one click
 * listener, and only category holders get the image loader. List updates go through ListAdapter,
 * which uses SectionGroupDiffCallback to work out what changed.
 */
package uz.avtoelon.sectiongroup.presentation.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.extension.view.inflate
import uz.avtoelon.R
import uz.avtoelon.sectiongroup.presentation.SectionGroupItemClickListener
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem
import uz.avtoelon.sectiongroup.presentation.viewholder.SectionGroupCategoryViewHolder
import uz.avtoelon.sectiongroup.presentation.viewholder.SectionGroupHeaderViewHolder
import uz.avtoelon.sectiongroup.presentation.viewholder.SectionGroupViewHolder

class SectionGroupAdapter(
    private val itemClickListener: SectionGroupItemClickListener,
    private val imageLoadManager: ImageLoaderRequestFactory
) : ListAdapter<SectionGroupListViewItem, SectionGroupViewHolder<*>>(
    SectionGroupDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionGroupViewHolder<*> {
        return when (viewType) {
            SECTION_GROUP_HEADER_VIEW_TYPE -> {
                val view = parent.inflate(R.layout.layout_section_group_header)
                SectionGroupHeaderViewHolder(view, itemClickListener)
            }
            SECTION_GROUP_CATEGORY_VIEW_TYPE -> {
                val view = parent.inflate(R.layout.layout_section_group_category)
                SectionGroupCategoryViewHolder(view, itemClickListener, imageLoadManager)
            }
            else -> SectionGroupViewHolder<SectionGroupListViewItem>(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: SectionGroupViewHolder<*>, position: Int) {
        // The cast lets onBind take the item, since the holder arrives star-projected;
        // getItemViewType is what keeps the item and holder kinds matched.
        val item = getItem(position)
        (holder as SectionGroupViewHolder<SectionGroupListViewItem>).onBind(item)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is SectionGroupListViewItem.SectionGroupHeaderViewItem -> SECTION_GROUP_HEADER_VIEW_TYPE
            is SectionGroupListViewItem.SectionGroupCategoryViewItem -> SECTION_GROUP_CATEGORY_VIEW_TYPE
            else -> SECTION_GROUP_NO_VIEW_TYPE
        }
    }
}
