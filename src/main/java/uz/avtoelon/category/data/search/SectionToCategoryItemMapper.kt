/*
 * Converts one server section into a search-screen section item. It uses the section's alias as
 * the item's name and merges the three label fields into a single translatable label.
 */
package uz.avtoelon.category.data.search

import kz.albevo.sdk.util.Mapper
import uz.avtoelon.category.data.models.ApiServerSection
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.SearchSectionItem
import uz.avtoelon.category.domain.model.TranslatableLabel

class SectionToCategoryItemMapper : Mapper<ApiServerSection, CategoryItem> {

    override fun map(value: ApiServerSection): CategoryItem = value.sectionToCategoryItem()

    private fun ApiServerSection.sectionToCategoryItem(): CategoryItem = SearchSectionItem(
            id,
            alias,
            advertsCount,
            label = getLabel()
    )

    private fun ApiServerSection.getLabel(): TranslatableLabel = TranslatableLabel(label, labelUzb, labelEng)

}
