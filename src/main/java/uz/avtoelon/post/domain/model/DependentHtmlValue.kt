/*
 * Describes one choice in a dependent value list: its key, title and owning parameter, plus an
 * optional drawable, popularity and production-year range.
 */
package uz.avtoelon.post.domain.model

import androidx.annotation.DrawableRes

data class DependentHtmlValue(
    val key: String,
    val title: String,
    val parameterId: Long = DEFAULT_PARAMETER_ID,
    val parameterName: String = EMPTY_VALUE,
    @DrawableRes val logoRes: Int = NO_ICON_RES,
    val isParent: Boolean = true,
    val isLocalProduced: Boolean = false,
    val popularity: Int? = null,
    val startProductionYear: Int? = null,
    val endProductionYear: Int? = null,
)

/**
 * Default parameterId, meaning no owning parameter.
 */
const val DEFAULT_PARAMETER_ID = -1L

/**
 * Zero is not a valid Android resource id, so it means no logo.
 */
const val NO_ICON_RES = 0

private const val EMPTY_VALUE = ""
