/*
 * Holds a saved list layout state and whether the list is fully expanded.
 */
package uz.torvilio.searchresults.presentation.view.status

import android.os.Parcelable

data class AdvertListViewStatus(val listManagerState: Parcelable, val isFullExpanded: Boolean)
