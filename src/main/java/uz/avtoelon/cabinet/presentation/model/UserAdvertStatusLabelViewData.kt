/*
 * Status label text with optional drawable and colour resources; unset fields default to empty
 * text and null ids.
 */
package uz.avtoelon.cabinet.presentation.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

private const val STRING_EMPTY = ""

data class UserAdvertStatusLabelViewData(
    val label: String = STRING_EMPTY,
    @DrawableRes val drawableId: Int? = null,
    @ColorRes val colorId: Int? = null
)
