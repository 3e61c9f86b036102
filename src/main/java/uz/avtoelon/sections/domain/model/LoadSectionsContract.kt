/*
 * Pairs the sections-loading use case with the port that receives the loaded sections.
 */
package uz.avtoelon.sections.domain.model

import uz.avtoelon.base.domain.usecase.BaseUseCase
import uz.avtoelon.category.domain.model.CategoryItem

interface LoadSectionsContract {

    interface UseCase : BaseUseCase<OutputPort> {
        fun loadSections()
    }

    interface OutputPort {
        fun sectionsLoaded(sections: List<CategoryItem>)
    }
}
