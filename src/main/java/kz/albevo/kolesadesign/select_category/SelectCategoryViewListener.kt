/*
 * Callbacks fired when a category chip is checked or cleared.
 */
package kz.albevo.kolesadesign.select_category

interface SelectCategoryViewListener {
    fun onCategorySelected(category: CategoryItem, viewIndex: Int)

    fun onCategoryUnselected(viewPosition: Int)
}
