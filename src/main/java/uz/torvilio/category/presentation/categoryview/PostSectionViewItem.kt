/*
 * Section row that adds a drawable resource icon to the base item; type defaults to CommonSection,
 * and iconRes has no default, so it must be passed.
 */
package uz.torvilio.category.presentation.categoryview

import androidx.annotation.DrawableRes

import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.domain.model.TranslatableLabel

class PostSectionViewItem(
    id: Long,
    name: String,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonSection,
    @DrawableRes val iconRes: Int
) : CategoryViewItem(
    id = id,
    name = name,
    label = label,
    type = type
)
