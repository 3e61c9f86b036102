/*
 * Moves the truck category from inside the special-technics section into the top-level section
 * list. The code finds that section by name, fetches its categories, picks the one named
 * auto.truck, rewraps it as a SearchSectionItem and inserts it at index 1. If any step finds
 * nothing, the call ends and the list stays unchanged.
 */
package uz.avtoelon.sections.domain.model

import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.SearchSectionItem

class MovingSectionsDelegate(
    private val withoutAdvertCountCategoryRepository: CategoryRepository,
) {
    fun addAutoTruckCategoryInSections(
        sections: MutableList<CategoryItem>,
    ) {
        // Index 1 is in range because the list already holds the special-technics section. For
        // example, [avto, parts, special-technics] becomes [avto, auto.truck, parts,
        // special-technics]. There is no check for an existing entry, so each successful call
        // inserts another copy.
        val specialTechnicsSection = getSpecialTechnicsSectionBySectionName(
            sections,
            SPECIAL_TECHNICS_SECTION
        ) ?: return
        val autoTruckCategory =
            getAutoTruckCategoryBySpecialTechnicsSectionId(specialTechnicsSection.id) ?: return
        addAutoTruckCategoryToListSecondPosition(
            sections,
            mapSearchCategoryToSearchSection(autoTruckCategory)
        )
    }

    private fun getAutoTruckCategoryBySpecialTechnicsSectionId(specialTechnicsSectionId: Long): CategoryItem? {
        val responseFromApi =
            withoutAdvertCountCategoryRepository.getCategories(specialTechnicsSectionId, true)

        // A failed response and a null result both yield null, so the caller returns without
        // inserting.
        return if (responseFromApi.isSuccess) {
            val categories = responseFromApi.result

            categories?.let { getAutoTruckCategory(it) }
        } else {
            null
        }
    }

    private fun getSpecialTechnicsSectionBySectionName(
        sections: List<CategoryItem>,
        sectionName: String
    ) = sections.find { it.name == sectionName }

    private fun getAutoTruckCategory(categories: List<CategoryItem>) =
        categories.find { it.name == AUTO_TRUCK_CATEGORY }

    private fun addAutoTruckCategoryToListSecondPosition(
        sections: MutableList<CategoryItem>,
        autoTruckCategory: CategoryItem,
    ) {
        sections.add(AUTO_TRUCK_CATEGORY_LIST_SECOND_POSITION, autoTruckCategory)
    }

    /**
     * Copies id, name, count and label, changing only the type to AutoTruckCategory.
     */
    private fun mapSearchCategoryToSearchSection(autoTruckCategory: CategoryItem): CategoryItem {
        return with(autoTruckCategory) {
            SearchSectionItem(
                id = id,
                name = name,
                advertsCount = advertsCount,
                label = label,
                type = CategoryItemType.AutoTruckCategory
            )
        }
    }
}
