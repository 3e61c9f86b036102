/*
 * Category item produced by the server category mapper; its type defaults to CommonCategory.
 */
package uz.avtoelon.category.domain.model

class SearchCategoryItem(
        id: Long,
        name: String,
        advertsCount: Long,
        label: TranslatableLabel,
        type: CategoryItemType = CategoryItemType.CommonCategory
) : CategoryItem(id, name, advertsCount, label, type)
