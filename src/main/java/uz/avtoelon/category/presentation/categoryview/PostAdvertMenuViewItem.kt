/*
 * Row item whose type defaults to PostAdvert. It carries a required drawable resource id for its
 * icon and adds no behaviour.
 */
package uz.avtoelon.category.presentation.categoryview

import androidx.annotation.DrawableRes
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel

class PostAdvertMenuViewItem(
        currentId: Long,
        currentName: String,
        currentLabel: TranslatableLabel,
        currentType: CategoryItemType = CategoryItemType.PostAdvert,
        @DrawableRes val iconRes: Int
) : CategoryViewItem(currentId, currentName, currentLabel, currentType) {
}
