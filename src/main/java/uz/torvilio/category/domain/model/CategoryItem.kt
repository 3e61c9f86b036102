/*
 * Shared base for the section and category items, with mutable name and advertsCount.
 */
package uz.torvilio.category.domain.model

sealed class CategoryItem(
    val id: Long,
    var name: String,
    var advertsCount: Long,
    val label: TranslatableLabel,
    val type: CategoryItemType = CategoryItemType.CommonCategory,
)
