/*
 * Turns one parsed server category into a SearchCategoryItem returned as the CategoryItem type,
 * passing id, name and advert count through unchanged and bundling the three language labels into
 * one TranslatableLabel.
 */
package uz.torvilio.category.data.search

import kz.albevo.sdk.util.Mapper
import uz.torvilio.category.data.models.ApiServerCategory
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.domain.model.SearchCategoryItem
import uz.torvilio.category.domain.model.TranslatableLabel

class ApiCategoryToCategoryItemMapper : Mapper<ApiServerCategory, CategoryItem> {
    override fun map(value: ApiServerCategory): CategoryItem = value.categoryToCategoryItem()

    private fun ApiServerCategory.categoryToCategoryItem() = SearchCategoryItem(id, name, advertsCount, getLabel())
    private fun ApiServerCategory.getLabel() = TranslatableLabel(label, labelUzb, labelEng)
}
