/*
 * Defines a use case that loads categories for a section id and reports the CategoryItem list to
 * an attached output port.
 */
package uz.avtoelon.category.domain

import uz.avtoelon.category.domain.model.CategoryItem

interface LoadCategoryContract {

    interface UseCase : BaseUseCase<OutputPort> {

        fun loadCategories(sectionId: Long)
    }


    interface OutputPort {

        fun categoriesLoaded(categories: List<CategoryItem>)
    }

}
