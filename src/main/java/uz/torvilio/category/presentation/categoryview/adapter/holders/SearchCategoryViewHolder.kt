/*
 * Binds a search category row: its badge count, an icon and an optional description, the last two
 * looked up by the item's name. Icon and description resources come from factories injected lazily
 * through Koin, and the description line is hidden when the description factory returns the
 * sentinel value.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.SearchCategoryViewItem

/**
 * Description value treated as meaning the category has no description to show.
 */
private const val DEFAULT_VALUE = -1

internal class SearchCategoryViewHolder(
    itemView: View,
    clickListener: CategoryViewHolderClickListener? = null
) : BaseCategoryViewHolder<SearchCategoryViewItem>(itemView, clickListener), KoinComponent {

    private val categoryIconFactory by inject<CategoryIconFactory>()

    private val categoryDescriptionFactory by inject<CategoryDescriptionFactory>()

    override fun onBind(data: SearchCategoryViewItem, isDividerVisible: Boolean) {
        super.onBind(data, isDividerVisible)

        val amountText: TextView = itemView.findViewById(R.id.layout_search_category_list_item_count_label)
        val substituteIcon: ImageView = itemView.findViewById(R.id.layout_search_category_list_item_icon)
        val description: TextView = itemView.findViewById(R.id.layout_search_category_list_item_under_title)

        amountText.setText(data.badgeText, TextView.BufferType.SPANNABLE)

        // The name is passed to the icon factory as is, and the returned value is used directly as
        // a drawable resource id.
        substituteIcon.setImageResource(categoryIconFactory.getCategoryIcon(data.getName()))

        val categoryDescription = categoryDescriptionFactory.getCategoryDescription(data.getName())
        // Visibility is set in both branches so a reused row does not keep the description state
        // of the item bound to it before.
        if (categoryDescription != DEFAULT_VALUE) {
            description.visibility = View.VISIBLE
            description.text = itemView.context.getText(categoryDescription)
        } else {
            description.visibility = View.GONE
        }
    }
}
