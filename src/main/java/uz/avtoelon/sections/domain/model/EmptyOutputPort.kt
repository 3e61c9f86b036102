package uz.avtoelon.sections.domain.model

import uz.avtoelon.category.domain.model.CategoryItem

/**
 * Port used while nothing is attached. Loaded sections are discarded.
 */
object EmptyOutputPort : LoadSectionsContract.OutputPort {

    override fun sectionsLoaded(sections: List<CategoryItem>) {
        // no-op
    }
}
