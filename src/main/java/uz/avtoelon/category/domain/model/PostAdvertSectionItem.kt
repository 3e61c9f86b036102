/*
 * Category item whose type defaults to PostAdvert; the other fields pass straight to the base.
 */
package uz.avtoelon.category.domain.model

class PostAdvertSectionItem(
        id: Long,
        name: String,
        advertsCount: Long,
        label: TranslatableLabel,
        type: CategoryItemType = CategoryItemType.PostAdvert
) : CategoryItem(id, name, advertsCount, label, type)
