/*
 * CategoryItem subtype that passes all values straight to the base, but defaults its type to
 * CommonSection.
 */
package uz.torvilio.category.domain.model

class PostSectionItem(
    id: Long,
    name: String,
    advertsCount: Long,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonSection,
) : CategoryItem(
    id,
    name,
    advertsCount,
    label,
    type,
)
