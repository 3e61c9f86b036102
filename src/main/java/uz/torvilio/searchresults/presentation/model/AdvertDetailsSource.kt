/*
 * Closed, parcelable set of four singleton cases, so a when over it can be exhaustive and values
 * fit in a Bundle.
 */
package uz.torvilio.searchresults.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AdvertDetailsSource : Parcelable {
    @Parcelize
    object Main : AdvertDetailsSource()

    @Parcelize
    object HotListing : AdvertDetailsSource()

    @Parcelize
    object ResultSearchListing : AdvertDetailsSource()

    @Parcelize
    object Empty : AdvertDetailsSource()
}
