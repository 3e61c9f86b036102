/*
 * Draws one category row and reports taps on it. onBind stores the item, sets an icon and a
 * localized title, and shows a description only when the description factory returns an id other
 * than -1. A tap anywhere on the row sends the stored item to the optional listener, so a tap
 * before the first onBind does nothing.
 */
package uz.avtoelon.success.presentation.categoryview

import uz.avtoelon.category.presentation.categoryview.adapter.CategoryItemClickListener
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Translatable
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory

internal class SuccessPostAdvertCategoryViewHolder(
    itemView: View,
    private val categoryIconFactory: CategoryIconFactory,
    private val categoryDescriptionFactory: CategoryDescriptionFactory,
    private val clickListener: CategoryItemClickListener? = null
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val iconView: ImageView = itemView.findViewById(R.id.layout_item_success_post_advert_category_icon)
    private val titleView: TextView = itemView.findViewById(R.id.layout_item_success_post_advert_category_label)
    private val descriptionView: TextView = itemView.findViewById(R.id.layout_item_success_post_advert_category_under_title)
    private var categoryItem: CategoryViewItem? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        categoryItem?.let { item ->
            clickListener?.onCategoryClicked(item)
        }
    }

    fun onBind(data: CategoryViewItem) {
        categoryItem = data
        iconView.setImageResource(categoryIconFactory.getCategoryIcon(data.name))
        // The label must be a Translatable, or this cast throws ClassCastException.
        titleView.text = LocaleHelper.getLabel(data.label as Translatable)
        val descriptionIconResId = categoryDescriptionFactory.getCategoryDescription(data.name)

        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier row. For example, -1 hides the text so it takes no space, and any other id shows
        // that string.
        if (descriptionIconResId != DEFAULT_VALUE) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = itemView.context.getText(descriptionIconResId)
        } else {
            descriptionView.visibility = View.GONE
        }
    }
}

/**
 * The value of getCategoryDescription that onBind treats as "no description".
 */
private const val DEFAULT_VALUE = -1
