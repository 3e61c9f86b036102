/*
 * Row item that adds no fields. It differs from the base only by defaulting its type to
 * CommonSection instead of CommonCategory.
 */
package uz.avtoelon.category.presentation.categoryview

import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel

class PostCategoryViewItem(
        currentId: Long,
        currentName: String,
        currentLabel: TranslatableLabel,
        currentType: CategoryItemType = CategoryItemType.CommonSection
) : CategoryViewItem(currentId, currentName, currentLabel, currentType) {
}
