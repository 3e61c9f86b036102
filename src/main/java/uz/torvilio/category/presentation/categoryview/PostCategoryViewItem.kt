/*
 * Plain category row that only changes the default type to CommonSection, where the base class
 * defaults to CommonCategory.
 */
package uz.torvilio.category.presentation.categoryview

import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.domain.model.TranslatableLabel

class PostCategoryViewItem(
    id: Long,
    name: String,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonSection
) : CategoryViewItem(
    id = id,
    name = name,
    label = label,
    type = type
)
