/*
 * Pairs a saved Parcelable list-layout state with a flag for whether the list is fully expanded.
 */
package uz.avtoelon.searchresults.presentation.view.status

import android.os.Parcelable

data class AdvertListViewStatus(
    val listManagerState: Parcelable,
    val isFullExpanded: Boolean
)
