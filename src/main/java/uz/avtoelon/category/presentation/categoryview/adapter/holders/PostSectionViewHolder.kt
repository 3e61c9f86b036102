/*
 * A section row for posting. After the base bind sets the label and divider, it adds the item's
 * icon at the start of the label and an arrow at the end.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.TextView

import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.PostSectionViewItem

internal class PostSectionViewHolder(
    itemView: View,
    clickListener: CategoryViewHolderClickListener? = null
) : BaseCategoryViewHolder<PostSectionViewItem>(itemView, clickListener) {
    override fun onBind(data: PostSectionViewItem, isDividerVisible: Boolean) {
        super.onBind(data, isDividerVisible)
        itemView.findViewById<TextView>(R.id.item_category_label).run {
            // Setting all four sides on every bind means a recycled row never keeps a previous
            // item's drawables. Zero leaves the top and bottom empty.
            setCompoundDrawablesWithIntrinsicBounds(data.iconRes, 0, R.drawable.ic_category_right_arrow, 0)
        }
    }
}
