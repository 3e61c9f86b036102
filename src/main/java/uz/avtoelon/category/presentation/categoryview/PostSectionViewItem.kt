/*
 * Row item defaulting to CommonSection, plus a required drawable id. Because iconRes has no
 * default, a caller that skips currentType must pass iconRes by name.
 */
package uz.avtoelon.category.presentation.categoryview

import androidx.annotation.DrawableRes
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel

class PostSectionViewItem(
        currentId: Long,
        currentName: String,
        currentLabel: TranslatableLabel,
        currentType: CategoryItemType = CategoryItemType.CommonSection,
        @DrawableRes val iconRes: Int,
) : CategoryViewItem(currentId, currentName, currentLabel, currentType)
