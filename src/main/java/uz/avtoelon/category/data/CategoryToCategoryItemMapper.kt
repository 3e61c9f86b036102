/*
 * Converts SDK Category objects into domain CategoryItem values. A Section becomes a
 * SearchSectionItem and any other Category becomes a SearchCategoryItem. Both paths copy the id
 * and name, set the advert count to zero and build a TranslatableLabel from the Russian, Uzbek and
 * English labels.
 */
package uz.avtoelon.category.data

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.util.Mapper
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.category.domain.model.SearchCategoryItem
import uz.avtoelon.category.domain.model.SearchSectionItem
import uz.avtoelon.category.domain.model.TranslatableLabel

internal class CategoryToCategoryItemMapper : Mapper<Category, CategoryItem> {
    override fun map(value: Category): CategoryItem {
        // The Section check is needed because sections also arrive here typed as Category; without
        // it every section would map to a SearchCategoryItem.
        return if (value is Section) mapSection(value) else mapCategory(value)
    }

    private fun mapCategory(value: Category): CategoryItem {
        return SearchCategoryItem(
            id = value.id,
            name = value.name,
            advertsCount = ZERO_COUNT,
            label = TranslatableLabel(
                labelRus = value.notLocalizedLabel ?: DEFAULT_LABEL_VALUE,
                labelUzb = value.labelUz ?: DEFAULT_LABEL_VALUE,
                labelEng = value.labelEng
            )
        )
    }

    private fun mapSection(value: Section): CategoryItem {
        return SearchSectionItem(
            id = value.id,
            name = value.name,
            advertsCount = ZERO_COUNT,
            label = TranslatableLabel(
                labelRus = value.notLocalizedLabel ?: DEFAULT_LABEL_VALUE,
                labelUzb = value.labelUz ?: DEFAULT_LABEL_VALUE,
                labelEng = value.labelEng
            )
        )
    }
}

/**
 * Fallback used when the Russian or Uzbek label is null; the English label is passed through
 * unchanged without a fallback.
 */
private const val DEFAULT_LABEL_VALUE = ""

/**
 * Every mapped item gets this count; no count is read from the source object.
 */
private const val ZERO_COUNT = 0L
