/*
 * Converts one server category into a search-screen category item. It copies the id, name and
 * advert count and merges the three label fields into one translatable label.
 */
package uz.avtoelon.category.data.search

import kz.albevo.sdk.util.Mapper
import uz.avtoelon.category.data.models.ApiServerCategory
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.SearchCategoryItem
import uz.avtoelon.category.domain.model.TranslatableLabel

class ApiCategoryToCategoryItemMapper : Mapper<ApiServerCategory, CategoryItem> {

    override fun map(value: ApiServerCategory): CategoryItem = value.categoryToCategoryItem()

    /**
     * The result is a SearchCategoryItem, so its type is that class's default, CommonCategory.
     */
    private fun ApiServerCategory.categoryToCategoryItem(): CategoryItem = SearchCategoryItem(
            id,
            name,
            advertsCount,
            label = getLabel()
    )

    private fun ApiServerCategory.getLabel(): TranslatableLabel = TranslatableLabel(label, labelUzb, labelEng)

}
