/*
 * Holder for plain category rows; it adds nothing to the base binding, so the row shows only its
 * label and divider.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import android.view.View
import uz.torvilio.category.presentation.categoryview.PostCategoryViewItem

class PostCategoryViewHolder(itemView: View, clickListener: CategoryViewHolderClickListener? = null) :
    BaseCategoryViewHolder<PostCategoryViewItem>(itemView, clickListener)
