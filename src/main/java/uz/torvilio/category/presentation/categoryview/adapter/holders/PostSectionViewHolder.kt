/*
 * Holder for section rows. After the base binding sets the label and divider, it puts the item's
 * icon on the left of the label and an arrow on the right. The arrow and iconRes are both set on
 * the same TextView that the base class fills.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.TextView
import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.PostSectionViewItem

class PostSectionViewHolder(itemView: View, clickListener: CategoryViewHolderClickListener? = null) :
    BaseCategoryViewHolder<PostSectionViewItem>(itemView, clickListener) {

    override fun onBind(data: PostSectionViewItem, isDividerVisible: Boolean) {
        super.onBind(data, isDividerVisible)
        itemView.findViewById<TextView>(R.id.item_category_label).apply {
            // Zeros leave the top and bottom empty; because this runs on every bind, a recycled
            // row's old icon is replaced.
            setCompoundDrawablesWithIntrinsicBounds(data.iconRes, 0, R.drawable.ic_category_right_arrow, 0)
        }
    }
}
