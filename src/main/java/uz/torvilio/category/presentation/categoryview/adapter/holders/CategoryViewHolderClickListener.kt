/*
 * Lets a holder pass its currently bound item up to the adapter when the row is tapped.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import uz.torvilio.category.presentation.categoryview.CategoryViewItem

interface CategoryViewHolderClickListener {
    fun onCategoryHolderClicked(item: CategoryViewItem)
}
