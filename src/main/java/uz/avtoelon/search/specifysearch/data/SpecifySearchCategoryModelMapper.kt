/*
 * Converts SDK Section objects into SpecifySearchSectionData, one for each section and in the same
 * order, and converts each section's categories into SpecifySearchCategoryData.
 */
package uz.avtoelon.search.specifysearch.data

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchCategoryData
import uz.avtoelon.search.specifysearch.domain.model.SpecifySearchSectionData

class SpecifySearchCategoryModelMapper {

    fun map(values: List<Section>): List<SpecifySearchSectionData> = values.map { mapSection(it) }

    private fun mapSection(value: Section): SpecifySearchSectionData {
        // A section whose categories are null gets an empty list instead of null.
        return SpecifySearchSectionData(
            title = value.localizedLabel,
            categories = value.categories?.map { mapCategory(it) } ?: emptyList()
        )
    }

    private fun mapCategory(value: Category): SpecifySearchCategoryData {
        // A null category name becomes an empty string, and the id is passed through unchanged.
        return SpecifySearchCategoryData(
            title = value.localizedLabel,
            name = value.name ?: "",
            categoryId = value.id
        )
    }
}
