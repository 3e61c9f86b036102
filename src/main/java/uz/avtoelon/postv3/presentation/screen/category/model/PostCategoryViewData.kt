/*
 * Holds one category row; isSelected is mutable so selection can be changed in place.
 */
package uz.avtoelon.postv3.presentation.screen.category.model

import androidx.annotation.DrawableRes

data class PostCategoryViewData(
    val categoryId: Long,
    val name: String,
    val title: String,
    @DrawableRes val iconResId: Int,
    var isSelected: Boolean = false,
    val isPostWebView: Boolean
)
