/*
 * Maps a category name to the string resource for its description. Only the spare parts,
 * accessories and consumables names have one, and every other name yields DEFAULT_VALUE.
 */
package uz.avtoelon.category.presentation.categoryview.adapter.holders

import androidx.annotation.StringRes

import uz.avtoelon.R

internal class CategoryDescriptionFactory {
    @StringRes
    fun getCategoryDescription(categoryName: String): Int {
        return when (categoryName) {
            SPARE_PARTS_NAME -> R.string.category_spare_parts_description
            SPARE_ACCESSORIES_NAME -> R.string.category_accessories_description
            SPARE_CONSUMABLES_NAME -> R.string.category_spare_oil_description
            else -> DEFAULT_VALUE
        }
    }
}
