/*
 * An output port whose categoriesLoaded does nothing, so any loaded categories are dropped.
 */
package uz.avtoelon.category.domain

import uz.avtoelon.category.domain.model.CategoryItem

object EmptyOutputPort : LoadCategoryContract.OutputPort {

    override fun categoriesLoaded(categories: List<CategoryItem>) {

    }

}
