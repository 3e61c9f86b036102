/*
 * Renders one section row. bind sets the title and rebuilds the category container from scratch,
 * inflating a view for each category with an optional icon, a title and a click handler. A
 * separator is inserted before every category except the first. A tap hands the tapped category to
 * the ItemClickListener shared through the adapter.
 */
package uz.avtoelon.search.specifysearch.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.search.specifysearch.presentation.SpecifySearchCategoryContract
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryViewData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionViewData

/**
 * FIRST_INDEX marks the category that gets no separator, and NO_ICON is the resource id that hides
 * the icon.
 */
private const val FIRST_INDEX = 0
private const val NO_ICON = 0

class SpecifySearchSectionViewHolder(
    itemView: View,
    private val itemClickListener: SpecifySearchCategoryContract.ItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private var item: SpecifySearchSectionViewData? = null

    private val textView: TextView = itemView.findViewById(R.id.item_specify_search_section_text)
    private val containerView: ViewGroup =
        itemView.findViewById(R.id.item_specify_search_section_container)

    fun bind(item: SpecifySearchSectionViewData) {
        this.item = item

        bindSection(item)
        bindCategories(item)
    }

    private fun bindSection(section: SpecifySearchSectionViewData) {
        textView.text = section.title
    }

    private fun bindCategories(item: SpecifySearchSectionViewData) {
        // Holders are recycled across sections, so the old category views must be cleared first;
        // otherwise every rebind would append another full set.
        containerView.removeAllViews()
        // For three categories the container ends up with five children: category 0, separator,
        // category 1, separator, category 2.
        item.categories.forEachIndexed { index, category ->
            val isFirstIndex = index == FIRST_INDEX
            bindCategory(category, isFirstIndex)
        }
    }

    private fun bindCategory(category: SpecifySearchCategoryViewData, isFirstIndex: Boolean) {
        // A fresh view is inflated for every category on every bind, so no icon or listener state
        // carries over from an earlier section.
        val view = LayoutInflater.from(itemView.context)
            .inflate(R.layout.layout_specify_search_category, containerView, false)

        val iconView = view.findViewById<ImageView>(R.id.layout_specify_search_category_icon)
        iconView.setIcon(category.iconResId)

        view.findViewById<TextView>(R.id.layout_specify_search_category_text).text = category.title
        // The lambda captures this category, so the listener receives the item this view was built
        // for.
        view.setOnClickListener { itemClickListener.onCategoryClick(category) }

        // The separator is added before the category view, so it sits above its category.
        containerView.addSeparatorView(isFirstIndex)
        containerView.addView(view)
    }

    private fun ImageView.setIcon(resId: Int) {
        // A zero resource id hides the icon. Any other id is set as the image and the view is made
        // visible.
        if (resId == NO_ICON) {
            gone()
        } else {
            setImageResource(resId)
            show()
        }
    }

    // No separator is placed above the first category
    private fun ViewGroup.addSeparatorView(isFirstIndex: Boolean) {
        // The separator is a full-width line of separator_height with a margin_32x left inset. It
        // is built on every call but attached only when the category is not the first.
        val view = View(context)
        view.setBackgroundColor(context.getColorCompat(R.color.white_darkest))
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.separator_height)
        )
        layoutParams.leftMargin = context.resources.getDimensionPixelSize(R.dimen.margin_32x)
        view.layoutParams = layoutParams
        if (!isFirstIndex) addView(view)
    }
}
