/*
 * Converts SDK Category objects into CategoryItem values. It builds a SearchSectionItem when the
 * input is a Section and a SearchCategoryItem for anything else. Both branches copy the id and
 * name and set the item counter to zero. They also build a TranslatableLabel from the
 * non-localized and Uzbek labels, with null turned into an empty string, and pass the English
 * label through unchanged.
 */
package uz.torvilio.category.data

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Section
import kz.albevo.sdk.util.Mapper
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.domain.model.SearchCategoryItem
import uz.torvilio.category.domain.model.SearchSectionItem
import uz.torvilio.category.domain.model.TranslatableLabel

class CategoryToCategoryItemMapper : Mapper<Category, CategoryItem> {

    /**
     * Any Category that is not a Section falls into the else branch, so subclasses other than
     * Section map as plain categories.
     */
    override fun map(value: Category): CategoryItem =
        when (value) {
            is Section -> mapSection(value)
            else -> mapCategory(value)
        }

    private fun mapCategory(value: Category): CategoryItem =
        SearchCategoryItem(
            id = value.id,
            name = value.name,
            itemCounter = ZERO_COUNT,
            displayName = TranslatableLabel(
                shape = value.notLocalizedLabel.orEmpty(),
                labelUz = value.labelUz.orEmpty(),
                labelEng = value.labelEng
            )
        )

    private fun mapSection(value: Section): CategoryItem =
        SearchSectionItem(
            id = value.id,
            name = value.name,
            itemCounter = ZERO_COUNT,
            displayName = TranslatableLabel(
                shape = value.notLocalizedLabel.orEmpty(),
                labelUz = value.labelUz.orEmpty(),
                labelEng = value.labelEng
            )
        )
}

/**
 * The counter is always zero because this mapper has no advert counts to supply.
 */
private const val ZERO_COUNT = 0L

private const val DEFAULT_LABEL_VALUE = ""
