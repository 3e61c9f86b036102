/*
 * Base row model for the category list; only name is mutable, and type defaults to CommonCategory.
 */
package uz.torvilio.category.presentation.categoryview

import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.domain.model.TranslatableLabel

sealed class CategoryViewItem(
    val id: Long,
    var name: String,
    val label: TranslatableLabel,
    val type: CategoryItemType = CategoryItemType.CommonCategory
)
