/*
 * Category item whose type defaults to CommonSection; the other fields pass straight to the base.
 */
package uz.avtoelon.category.domain.model

class PostSectionItem(
        id: Long,
        name: String,
        advertsCount: Long,
        label: TranslatableLabel,
        type: CategoryItemType = CategoryItemType.CommonSection
) : CategoryItem(id, name, advertsCount, label, type)
