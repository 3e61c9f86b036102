package uz.torvilio.category.domain

import uz.torvilio.category.domain.model.CategoryItem

interface LoadCategoryContract {

    interface UseCase : BaseUseCase<OutputPort> {

        fun loadCategories(sectionId: Long)
    }


    interface OutputPort {

        /**
         * May be called more than once for one loadCategories call.
         */
        fun categoriesLoaded(categories: List<CategoryItem>)
    }

}
