/*
 * Display data for one category; isSelected is a var defaulting to false, so selection changes in
 * place.
 */
package uz.avtoelon.search.specifysearch.presentation.model

import androidx.annotation.DrawableRes

data class SpecifySearchCategoryViewData(
    val categoryId: Long,
    val name: String,
    val title: String,
    @DrawableRes
    val iconResId: Int,
    var isSelected: Boolean = false
)
