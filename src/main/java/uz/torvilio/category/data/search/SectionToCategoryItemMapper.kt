/*
 * Turns one parsed server section into a SearchSectionItem typed as CategoryItem, passing id,
 * alias and advert count through and merging the three language labels into one TranslatableLabel.
 */
package uz.torvilio.category.data.search

import kz.albevo.sdk.util.Mapper
import uz.torvilio.category.data.models.ApiServerSection
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.domain.model.SearchSectionItem
import uz.torvilio.category.domain.model.TranslatableLabel

internal class SectionToCategoryItemMapper : Mapper<ApiServerSection, CategoryItem> {

    override fun map(value: ApiServerSection): CategoryItem = value.sectionToCategoryItem()

    /**
     * The nested categories are not passed on; only the section's own fields are mapped.
     */
    private fun ApiServerSection.sectionToCategoryItem() = SearchSectionItem(id, alias, advertsCount, getLabel())
    private fun ApiServerSection.getLabel() = TranslatableLabel(label, labelUzb, labelEng)
}
