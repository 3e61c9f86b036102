/*
 * Contract for a sections widget that shows a category list, loading and error states, and can be
 * shown or gone. It takes three independent optional listeners, and passing null clears one.
 */
package uz.avtoelon.sections.presentation

import uz.avtoelon.category.domain.model.CategoryItem

interface SectionsView {
    fun setSections(categories: List<CategoryItem>)
    fun setListener(listener: SectionsViewItemListener?)
    fun setVisibilityListener(listener: SectionsViewVisibilityListener?)
    fun setErrorListener(listener: SectionsViewErrorListener?)
    fun showLoadingAnimation(animated: Boolean)
    fun show()
    fun gone()
    fun showLoadingError(title: String)
    fun hideLoadingError()

    interface SectionsViewItemListener {
        fun onSectionSelected(sectionItem: CategoryItem)
        fun onReloadButtonClicked()
    }

    interface SectionsViewVisibilityListener {
        fun onSectionsVisible()
    }

    /**
     * In the grid view, onSectionsErrorShown fires when an error is displayed and
     * onSectionsErrorClicked fires when retry is pressed.
     */
    interface SectionsViewErrorListener {
        fun onSectionsErrorShown()
        fun onSectionsErrorClicked()
    }
}
