/*
 * Category item whose type defaults to CommonCategory, the same as the base default.
 */
package uz.avtoelon.category.domain.model

class PostCategoryItem(
        id: Long,
        name: String,
        advertsCount: Long,
        label: TranslatableLabel,
        type: CategoryItemType = CategoryItemType.CommonCategory
) : CategoryItem(id, name, advertsCount, label, type)
