/*
 * Wraps a search response together with a favorite id so both travel as one Parcelable. The
 * wrapped response's fields are handed to the superclass constructor once, so reassigning
 * searchResponse later leaves the inherited values unchanged.
 */
package uz.avtoelon.searchresults.data.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.api.models.search.SearchResponse

data class AdvertsSearchResponse(
    var searchResponse: SearchResponse,
    var favoriteId: Long
) : SearchResponse(
    searchResponse.limit,
    searchResponse.offset,
    searchResponse.total,
    searchResponse.identifiers,
    searchResponse.advertisements,
    searchResponse.sortList,
    null,
    searchResponse.listType,
    searchResponse.isSavedSearch,
    searchResponse.searchBannerText,
    searchResponse.ownAdvertPromote,
    searchResponse.regionTitleBlock,
    searchResponse.priceTitleBlock,
    searchResponse.analytics
) {

    /**
     * Reads in the same order writeToParcel writes, superclass data first and then the long, so
     * changing one side requires changing the other.
     */
    constructor(parcel: Parcel) : this(SearchResponse(parcel), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(favoriteId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertsSearchResponse> {
            // Delegates to the Parcel constructor, so the read order is defined in one place.
            override fun createFromParcel(source: Parcel) = AdvertsSearchResponse(source)

            override fun newArray(size: Int) = arrayOfNulls<AdvertsSearchResponse>(size)
        }
    }
}
