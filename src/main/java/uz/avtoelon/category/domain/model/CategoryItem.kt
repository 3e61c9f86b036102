/*
 * Base of every category list item; name and advert count are mutable, and type defaults to
 * CommonCategory.
 */
package uz.avtoelon.category.domain.model

sealed class CategoryItem(
        val id: Long,
        var name: String,
        var advertsCount: Long,
        val label: TranslatableLabel,
        val type: CategoryItemType = CategoryItemType.CommonCategory
)
