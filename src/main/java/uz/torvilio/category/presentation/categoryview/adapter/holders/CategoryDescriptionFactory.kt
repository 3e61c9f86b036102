/*
 * Maps an exact category name key to a string resource for its description. Only three spare keys
 * have one, and any other name gives -1, which callers must check before resolving it as a
 * resource.
 */
package uz.torvilio.category.presentation.categoryview.adapter.holders

import androidx.annotation.StringRes
import uz.torvilio.R

class CategoryDescriptionFactory {
    @StringRes
    fun getCategoryDescription(categoryName: String) : Int {
        return when(categoryName) {
            SPARE_PARTS_NAME -> R.string.category_spare_parts_description
            SPARE_ACCESSORIES_NAME -> R.string.category_accessories_description
            SPARE_CONSUMABLES_NAME -> R.string.category_spare_oil_description
            else -> -1
        }
    }
}
