/*
 * Row model that carries both a drawable icon and a Spannable badge, each required; type defaults
 * to CommonSection. It extends CategoryViewItem directly, not the other row classes.
 */
package uz.torvilio.category.presentation.categoryview

import android.text.Spannable

import androidx.annotation.DrawableRes

import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.domain.model.TranslatableLabel

class SearchSectionViewItem(
    id: Long,
    name: String,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonSection,
    @DrawableRes val iconRes: Int,
    val badgeText: Spannable
) : CategoryViewItem(
    id = id,
    name = name,
    label = label,
    type = type
)
