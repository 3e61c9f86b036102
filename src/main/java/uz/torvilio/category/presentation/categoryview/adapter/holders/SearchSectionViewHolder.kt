/*
 * Binds a search section row by placing the item's icon at the start of its label and showing its
 * badge text as the count.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.TextView
import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.SearchSectionViewItem

internal class SearchSectionViewHolder(
    itemView: View,
    clickListener: CategoryViewHolderClickListener? = null
) : BaseCategoryViewHolder<SearchSectionViewItem>(itemView, clickListener) {

    override fun onBind(data: SearchSectionViewItem, isDividerVisible: Boolean) {
        super.onBind(data, isDividerVisible)

        val iconView: TextView = itemView.findViewById(R.id.item_category_label)
        val amountView: TextView = itemView.findViewById(R.id.layout_search_section_list_item_count_label)

        // The zeros leave the top, end and bottom drawable slots empty, so only the leading icon
        // is drawn.
        iconView.setCompoundDrawablesWithIntrinsicBounds(data.getIconRes(), 0, 0, 0)
        amountView.setText(data.badgeText, TextView.BufferType.SPANNABLE)
    }
}
