/*
 * Holds one option of a dependent parameter list, with a title, an optional drawable and an
 * optional popularity.
 */
package uz.torvilio.post.domain.model

import androidx.annotation.DrawableRes

const val DEFAULT_PARAMETER_ID = -1L
private const val EMPTY_VALUE = ""
/**
 * Zero is never a valid Android resource id, so it marks a value with no logo.
 */
const val NO_ICON_RES = 0

data class DependentHtmlValue(
        val key: String,
        val title: String,
        val parameterId: Long = DEFAULT_PARAMETER_ID,
        val parameterName: String = EMPTY_VALUE,
        @DrawableRes val logoRes: Int = NO_ICON_RES,
        val isParent: Boolean = true,
        val isLocalProduced: Boolean = false,
        val popularity: Int? = null
)
