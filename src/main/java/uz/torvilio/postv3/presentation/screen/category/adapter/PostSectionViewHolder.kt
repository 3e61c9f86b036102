/*
 * Renders one section row as a title above a container of category views. On each bind the
 * container is emptied and rebuilt, with one freshly inflated view per category. Each category
 * view gets an optional icon and a check mark if it is selected. Thin indented separators go
 * between categories but not above the first. Tapping a category passes that category object to
 * the shared listener.
 */
package uz.torvilio.postv3.presentation.screen.category.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.category.PostCategoryContract
import uz.torvilio.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.torvilio.postv3.presentation.screen.category.model.PostSectionViewData

internal class PostSectionViewHolder(itemView: View,
																		 private val itemClickListener: PostCategoryContract.ItemClickListener
) : RecyclerView.ViewHolder(itemView) {

		/**
		 * Holds the most recently bound section. It is written here and not read in this class.
		 */
		private var item: PostSectionViewData? = null
		private val textView: TextView = itemView.findViewById(R.id.item_post_section_text)
		private val containerView: ViewGroup = itemView.findViewById(R.id.item_post_section_container)

		fun bind(item: PostSectionViewData) {
				this.item = item
				bindSection(item)
				bindCategories(item)
		}

		private fun bindSection(section: PostSectionViewData) {
				textView.text = section.title
		}

		private fun bindCategories(item: PostSectionViewData) {
				// Holders are recycled, so the previous section's children must be removed first.
				// Without this, categories from earlier binds would pile up in the container.
				containerView.removeAllViews()
				item.categories.forEachIndexed { index, category ->
						bindCategory(category, index == FIRST_INDEX)
				}
		}

		/**
		 * The separator is added before its category. For three categories the container ends up
		 * as cat, sep, cat, sep, cat.
		 */
		private fun bindCategory(category: PostCategoryViewData, isFirst: Boolean) {
				val categoryView = LayoutInflater.from(itemView.context)
						.inflate(R.layout.layout_post_category, containerView, false)

				val icon: ImageView = categoryView.findViewById(R.id.layout_post_category_icon)
				setIcon(icon, category.iconResId)

				val text: TextView = categoryView.findViewById(R.id.layout_post_category_text)
				text.text = category.title

				val arrowView: ImageView = categoryView.findViewById(R.id.layout_post_category_arrow)
				// Only selected categories are changed here. Views are freshly inflated on each
				// bind, so unselected ones keep the layout's default arrow and state.
				if (category.isSelected) {
						arrowView.setImageResource(R.drawable.ic_post_new_ok_big)
						categoryView.isSelected = true
				}

				// The listener receives the category object itself, with its current isSelected
				// value.
				categoryView.setOnClickListener { itemClickListener.onCategoryClick(category) }
				addSeparatorView(containerView, isFirst)
				containerView.addView(categoryView)
		}

		private fun setIcon(imageView: ImageView, resId: Int) {
				// A resource id of 0 means there is no icon, so the image view is hidden.
				if (resId == NO_ICON) {
						imageView.gone()
				} else {
						imageView.setImageResource(resId)
						imageView.show()
				}
		}

		private fun addSeparatorView(parent: ViewGroup, isFirst: Boolean) {
				val separator = View(parent.context)
				separator.setBackgroundColor(parent.context.getColorCompat(R.color.white_darkest))
				// The separator spans the full width, takes its height from separator_height, and
				// is indented by margin_32x on the left.
				separator.layoutParams = ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						parent.context.resources.getDimensionPixelSize(R.dimen.separator_height)
				).apply {
						leftMargin = parent.context.resources.getDimensionPixelSize(R.dimen.margin_32x)
				}
				// No separator above the first category of a section
				if (!isFirst) parent.addView(separator)
		}
}

private const val FIRST_INDEX = 0
/**
 * 0 is never a valid Android resource id, so it safely means there is no icon.
 */
private const val NO_ICON = 0
