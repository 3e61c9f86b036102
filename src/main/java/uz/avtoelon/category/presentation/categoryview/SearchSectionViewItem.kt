/*
 * Search section row with a required drawable icon id and a Spannable badge text, so the badge can
 * carry styling spans. The type defaults to CommonSection.
 */
package uz.avtoelon.category.presentation.categoryview

import android.text.Spannable
import androidx.annotation.DrawableRes
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel

class SearchSectionViewItem(
        currentId: Long,
        currentName: String,
        currentLabel: TranslatableLabel,
        currentType: CategoryItemType = CategoryItemType.CommonSection,
        @DrawableRes val iconRes: Int,
        val badgeText: Spannable
) : CategoryViewItem(currentId, currentName, currentLabel, currentType) {
}
