/*
 * Lets the adapter's owner receive the item whose row was tapped.
 */
package uz.avtoelon.category.presentation.categoryview.adapter

import uz.avtoelon.category.presentation.categoryview.CategoryViewItem

internal interface CategoryItemClickListener {
    fun onCategoryClicked(categoryItem: CategoryViewItem)
}
