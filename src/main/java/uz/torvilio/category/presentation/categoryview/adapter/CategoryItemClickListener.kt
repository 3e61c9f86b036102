/*
 * Callback through which the adapter reports a tapped category item to its owner.
 */
package uz.torvilio.category.presentation.categoryview.adapter

import uz.torvilio.category.presentation.categoryview.CategoryViewItem

interface CategoryItemClickListener {
    fun onCategoryClicked(categoryItem: CategoryViewItem)
}
