/*
 * Contract for a category list widget: callers push items and loading or error states into it, and
 * register two listeners that receive selections, reload taps and error events.
 */
package uz.torvilio.category.presentation.categoryview

interface CategoryView {
    fun show()
    fun gone()
    fun setLastDividerVisibility(isVisible: Boolean)
    fun setCategories(categories: List<CategoryViewItem>)
    fun setListener(listener: CategoryViewListener)
    fun setViewErrorListener(listener: CategoryViewErrorListener)
    /**
     * In the shown implementation the flag simply shows or hides the spinner.
     */
    fun showLoadingAnimation(animated: Boolean)
    fun showLoadingError(title: String)
    fun hideLoadingError()

    interface CategoryViewListener {
        fun onCategorySelected(categoryItem: CategoryViewItem)
        fun onReloadButtonClicked()
    }

    interface CategoryViewErrorListener {
        fun onErrorShown()
        fun onErrorClicked()
    }
}
