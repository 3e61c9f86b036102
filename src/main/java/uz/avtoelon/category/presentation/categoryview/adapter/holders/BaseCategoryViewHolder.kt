/*
 * The base holder for every category row. It registers itself as the click handler of the whole
 * row. On each bind it stores the item, sets the label from the localized translation, and shows
 * or hides the divider. Subclasses call super.onBind first and then decorate the row.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Translatable

import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show

abstract class BaseCategoryViewHolder<T : CategoryViewItem>(
    itemView: View,
    private val clickListener: CategoryViewHolderClickListener? = null
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Stays null until the first bind, so taps before then report nothing. After that it holds the
     * most recently bound item.
     */
    private var categoryItem: T? = null

    init {
        itemView.setOnClickListener(this)
    }

    open fun onBind(data: T, isDividerVisible: Boolean) {
        categoryItem = data
        itemView.findViewById<TextView>(R.id.item_category_label).text =
            LocaleHelper.getLabel(data.label as Translatable)
        handleDividerVisibility(isDividerVisible)
    }

    override fun onClick(v: View?) {
        categoryItem?.let { clickListener?.onCategoryHolderClicked(it) }
    }

    private fun handleDividerVisibility(isDividerVisible: Boolean) {
        itemView.findViewById<View>(R.id.item_category_divider)
            .run {
                if (isDividerVisible) show()
                else hide()
            }
    }
}
