/*
 * A post category row that adds nothing to the base holder: its label, divider and click handling
 * come entirely from there.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import android.view.View

import uz.avtoelon.category.presentation.categoryview.PostCategoryViewItem

internal class PostCategoryViewHolder(
    itemView: View,
    clickListener: CategoryViewHolderClickListener? = null
) : BaseCategoryViewHolder<PostCategoryViewItem>(itemView, clickListener)
