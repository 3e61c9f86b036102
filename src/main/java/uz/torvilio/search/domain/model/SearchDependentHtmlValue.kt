package uz.torvilio.search.domain.model

import androidx.annotation.DrawableRes

/**
 * Represents an individual selectable item in a dependent search dropdown chain.
 * Captures both the internal system key and the displayed title, along with UI visual metadata.
 *
 * @property key The underlying identifier for API processing.
 * @property title The text displayed to the user.
 * @property parameterId A unique backend identifier for the item, if available.
 * @property logoRes Drawable resource ID for the logo, or [NO_ICON_RES].
 * @property isParent Indicates if this entry is a parent item.
 * @property isLocalProduced Indicates a locally produced vehicle.
 * @property popularity Popularity of the item, if known.
 */
data class SearchDependentHtmlValue(
    val key: String,
    val title: String,
    val parameterId: Long = DEFAULT_PARAMETER_ID,
    @DrawableRes val logoRes: Int = NO_ICON_RES,
    val isParent: Boolean = true,
    val isLocalProduced: Boolean = false,
    val popularity: Int? = null,
)

/**
 * Marks an item with no backend id. It is copied unchanged into any selected key built from the
 * item.
 */
const val DEFAULT_PARAMETER_ID = -1L

/**
 * Zero is never a valid Android resource id, so it marks an item with no logo.
 */
const val NO_ICON_RES = 0
