/*
 * Category row that adds a required Spannable badge text, so the badge can keep styling spans;
 * type keeps the base default, CommonCategory.
 */
package uz.torvilio.category.presentation.categoryview

import android.text.Spannable

import uz.torvilio.category.domain.model.CategoryItemType
import uz.torvilio.category.domain.model.TranslatableLabel

class SearchCategoryViewItem(
    id: Long,
    name: String,
    label: TranslatableLabel,
    type: CategoryItemType = CategoryItemType.CommonCategory,
    val badgeText: Spannable
) : CategoryViewItem(
    id = id,
    name = name,
    label = label,
    type = type
)
