/*
 * Search-result row carrying a Spannable counter, an icon URL, a nullable Category and a
 * TextBadge. The type defaults to CommonCategory. Since required parameters follow defaulted ones,
 * a caller that skips defaults must name the later arguments.
 */
package uz.avtoelon.category.presentation.categoryview

import android.text.Spannable
import uz.avtoelon.category.domain.model.CategoryItemType
import uz.avtoelon.category.domain.model.TranslatableLabel
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.TextBadge

class SearchCategoryViewItem(
        currentId: Long,
        currentName: String,
        currentLabel: TranslatableLabel,
        currentType: CategoryItemType = CategoryItemType.CommonCategory,
        val counterText: Spannable,
        val iconUrl: String = "",
        val category: Category?,
        val badge: TextBadge
) : CategoryViewItem(currentId, currentName, currentLabel, currentType) {
}
