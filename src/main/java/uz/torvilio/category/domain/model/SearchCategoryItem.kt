/*
 * Search-side CategoryItem subtype that forwards its values unchanged, with a default type of
 * CommonCategory.
 */
package uz.torvilio.category.domain.model

class SearchCategoryItem(
    id: Long,
    name: String,
    advertsCount: Long,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonCategory,
) : CategoryItem(
    id,
    name,
    advertsCount,
    label,
    type,
)
