/*
 * The holder-to-adapter callback, carrying the item bound to the tapped row.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import uz.avtoelon.category.presentation.categoryview.CategoryViewItem

interface CategoryViewHolderClickListener {
    fun onCategoryHolderClicked(item: CategoryViewItem)
}
