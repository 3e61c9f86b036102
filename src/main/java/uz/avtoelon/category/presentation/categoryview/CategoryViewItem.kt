/*
 * Base for each row the category list shows. Subclasses set their own default type and add display
 * fields. Only name stays mutable after construction.
 */
package uz.avtoelon.category.presentation.categoryview

import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel

sealed class CategoryViewItem(
        val id: Long,
        var name: String,
        val label: TranslatableLabel,
        val type: CategoryItemType = CategoryItemType.CommonCategory
)
