/*
 * Renders one collapsible section of the post category list: a title row that reports clicks, plus
 * a container of inflated category rows with thin dividers between them. Each bind stores the
 * item, rebuilds the whole category container from scratch, then shows or hides it by isExpanded,
 * with the title's end arrow pointing up or down to match.
 */
package uz.avtoelon.postv3.presentation.screen.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R as DesignR
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setDrawableEnd
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryContract
import uz.avtoelon.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.avtoelon.postv3.presentation.screen.category.model.PostSectionViewData

/**
 * Index of the category that gets no separator above it, so dividers appear only between rows.
 */
private const val FIRST_INDEX = 0
/**
 * Zero is never a valid Android resource id, so it marks a category without an icon.
 */
private const val NO_ICON = 0

class PostSectionViewHolder(
    itemView: View,
    private val itemClickListener: PostCategoryContract.ItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private var item: PostSectionViewData? = null

    private val textView: TextView = itemView.findViewById(R.id.item_post_section_text)
    private val containerView: ViewGroup = itemView.findViewById(R.id.item_post_section_container)

    fun bind(item: PostSectionViewData) {
        this.item = item
        bindSection(item)
        bindCategories(item)
        bindIsExpanded(item.isExpanded)
    }

    private fun bindSection(section: PostSectionViewData) {
        textView.text = section.title
        // adapterPosition is read when the click happens, not at bind time, so it reflects the
        // holder's current position in the adapter.
        textView.setOnClickListener { itemClickListener.onSectionClick(section, adapterPosition) }
    }

    // Adds category views for the current section
    private fun bindCategories(item: PostSectionViewData) {
        // Clearing first is required because the holder is recycled; otherwise rows from a
        // previously bound section would stay and the new ones would be appended after them.
        containerView.removeAllViews()
        item.categories.forEachIndexed { index, category ->
            bindCategory(category, index == FIRST_INDEX)
        }
    }

    private fun bindCategory(category: PostCategoryViewData, isFirst: Boolean) {
        val view = LayoutInflater.from(itemView.context)
            .inflate(R.layout.layout_post_category, containerView, false)

        val iconImageView = view.findViewById<ImageView>(R.id.layout_post_category_icon)
        iconImageView.setIcon(category.iconResId)

        val textView = view.findViewById<TextView>(R.id.layout_post_category_text)
        textView.text = category.title

        val arrowImageView = view.findViewById<ImageView>(R.id.layout_post_category_arrow)
        // No else branch is needed because every row is freshly inflated, so an unselected row
        // keeps the layout's default arrow and selection state.
        if (category.isSelected) {
            arrowImageView.setImageResource(R.drawable.ic_post_new_ok_big)
            view.isSelected = true
        }

        view.setOnClickListener { itemClickListener.onCategoryClick(category) }

        // The separator is added before the row, so three categories yield row, separator, row,
        // separator, row.
        containerView.addSeparatorView(isFirst)
        containerView.addView(view)
    }

    private fun bindIsExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            containerView.show()
            textView.setDrawableEnd(R.drawable.ic_keyboard_arrow_up_gray)
        } else {
            containerView.gone()
            textView.setDrawableEnd(R.drawable.ic_keyboard_arrow_down_gray)
        }
    }
}

/**
 * Hides the icon for NO_ICON rather than leaving an empty view; the other branch calls show so the
 * icon is visible whatever its prior visibility.
 */
private fun ImageView.setIcon(@DrawableRes resId: Int) {
    if (resId == NO_ICON) {
        gone()
    } else {
        setImageResource(resId)
        show()
    }
}

/**
 * Builds a full-width divider of separator_height, indented on the left by margin_32x; the divider
 * is created even for the first row but only added for the others.
 */
private fun ViewGroup.addSeparatorView(isFirst: Boolean) {
    val view = View(context).apply {
        setBackgroundColor(context.getColorCompat(DesignR.color.white_darkest))
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.separator_height)
        )
        params.leftMargin = context.resources.getDimensionPixelSize(DesignR.dimen.margin_32x)
        layoutParams = params
    }
    if (!isFirst) {
        addView(view)
    }
}
