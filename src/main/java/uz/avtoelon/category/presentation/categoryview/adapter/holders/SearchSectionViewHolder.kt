/*
 * Binds a section header row in the search category list. The item's icon is placed to the left of
 * the label, and its badge text goes into the count label.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.SearchSectionViewItem

class SearchSectionViewHolder(
    itemView: View,
    clickListener: CategoryViewHolderClickListener? = null
) : BaseCategoryViewHolder<SearchSectionViewItem>(itemView, clickListener) {

    override fun onBind(data: SearchSectionViewItem, isDividerVisible: Boolean) {
        super.onBind(data, isDividerVisible)
        val label: TextView = itemView.findViewById(R.id.item_category_label)
        val counter: TextView = itemView.findViewById(R.id.layout_search_section_list_item_count_label)
        // Zero means no drawable, so only the left icon is set and the top, right and bottom
        // drawables are cleared.
        label.apply { setCompoundDrawablesWithIntrinsicBounds(data.iconRes, 0, 0, 0) }

        counter.apply { setText(data.badgeText, TextView.BufferType.SPANNABLE) }
    }
}
