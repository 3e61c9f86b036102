/*
 * A closed, parcelable set of singleton markers for where advert details were opened from, so one
 * can be passed in a Bundle.
 */
package uz.avtoelon.searchresults.presentation.model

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
