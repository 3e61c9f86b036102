/*
 * Contract for a category list screen: data and loading or error state go in through its methods,
 * and user actions come back through two nullable listeners. DefaultCategoryView implements it.
 */
package uz.avtoelon.category.presentation.categoryview

interface CategoryView {

    fun setLastDividerVisibility(isVisible: Boolean)
    fun setCategories(categories: List<CategoryViewItem>)
    fun showLoadingAnimation(animated: Boolean)
    fun showLoadingError(title: String)
    fun hideLoadingError()
    fun show()
    fun gone()
    fun setListener(listener: CategoryViewListener?)
    fun setViewErrorListener(listener: CategoryViewErrorListener?)

    interface CategoryViewListener {
        fun onCategorySelected(categoryItem: CategoryViewItem)
        fun onReloadButtonClicked()
    }

    /**
     * Optional second listener, for reacting to the error block being shown or clicked.
     */
    interface CategoryViewErrorListener {
        fun onErrorClicked()
        fun onErrorShown()
    }
}
