/*
 * Callback that receives the category item of a tapped row.
 */
package uz.torvilio.success.presentation.categoryview

import uz.torvilio.category.presentation.categoryview.CategoryViewItem

interface CategoryItemClickListener {
    fun onCategoryClicked(categoryItem: CategoryViewItem)
}
