package kz.albevo.kolesadesign.search_select.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of the search-select list; index is its position in the caller's own list.
 */
@Parcelize
data class SearchSelectData(
    val title: String,
    val index: Int,
    val isSelected: Boolean = false
) : Parcelable
