/*
 * Base holder for category rows: it shows the label that LocaleHelper resolves, shows or hides the
 * divider, and keeps the bound item. A tap anywhere on the row then reports that item to the click
 * listener. Subclasses override onBind and call super so that this setup runs first.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.LocaleHelper
import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.extensions.hide
import uz.torvilio.extensions.show

abstract class BaseCategoryViewHolder<T: CategoryViewItem>(
    itemView: View,
    private val clickListener: CategoryViewHolderClickListener? = null
) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * This stays null until the first bind, so taps before then are ignored.
     */
    private var categoryItem: T? = null

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * A recycled holder overwrites the stored item here, so a click always reports the item that
     * is currently shown.
     */
    open fun onBind(data: T, isDividerVisible: Boolean) {
        categoryItem = data
        itemView.findViewById<TextView>(R.id.item_category_label).apply {
            text = LocaleHelper.getLabel(data.label)
        }
        handleDividerVisibility(isDividerVisible)
    }

    override fun onClick(v: View?) {
        categoryItem?.let { item -> clickListener?.onCategoryHolderClicked(item) }
    }

    private fun handleDividerVisibility(isDividerVisible: Boolean){
        itemView.findViewById<View>(R.id.item_category_divider).apply {
            if( isDividerVisible){
                show()
            } else {
                hide()
            }
        }
    }
}
