/*
 * Holds one selectable search value: its key and title, an optional id and icon, flags and an
 * optional popularity.
 */
package uz.avtoelon.search.domain.model

const val DEFAULT_PARAMETER_ID = -1L
const val NO_ICON_RES = 0

data class SearchDependentHtmlValue(
    val key: String,
    val title: String,
    val parameterId: Long = DEFAULT_PARAMETER_ID,
    val logoRes: Int = NO_ICON_RES,
    val isParent: Boolean = true,
    val isLocalProduced: Boolean = false,
    val popularity: Int? = null
)
