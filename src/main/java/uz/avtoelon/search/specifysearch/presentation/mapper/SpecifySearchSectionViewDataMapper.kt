/*
 * Turns domain search sections into view data: every section keeps its title, and each of its
 * categories gains a drawable chosen from the category name by the injected icon factory.
 * mapSections is the only public entry point.
 */
package uz.avtoelon.search.specifysearch.presentation.mapper

import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchCategoryData
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchSectionData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchCategoryViewData
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionViewData

class SpecifySearchSectionViewDataMapper(
    private val categoryIconFactory: CategoryIconFactory
) {

    fun mapSections(
        value: List<SpecifySearchSectionData>
    ): List<SpecifySearchSectionViewData> {
        // Order and size are kept, so an empty input gives an empty list.
        return value.map(::mapSection)
    }

    private fun mapSection(
        value: SpecifySearchSectionData
    ): SpecifySearchSectionViewData {
        return SpecifySearchSectionViewData(
            title = value.title,
            categories = value.categories.map(::mapCategory)
        )
    }

    private fun mapCategory(
        value: SpecifySearchCategoryData
    ): SpecifySearchCategoryViewData {
        // The icon is looked up by name, not id, so categories with the same name share an icon;
        // isSelected stays false.
        return SpecifySearchCategoryViewData(
            categoryId = value.categoryId,
            name = value.name,
            title = value.title,
            iconResId = getCategoryIcon(value.name)
        )
    }

    private fun getCategoryIcon(categoryName: String): Int {
        return categoryIconFactory.getCategoryIcon(categoryName)
    }
}
