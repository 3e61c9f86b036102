/*
 * Carries a category, its optional name, a search query builder and a source string between
 * Android components through a hand-written Parcelable. Fields must be read back in exactly the
 * order they are written.
 */
package uz.avtoelon.searchv2.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

data class SearchFilterViewModelData(
    val categoryId: Long,
    val categoryName: String?,
    val searchQueryBuilder: SearchQueryBuilder,
    val source: String
) : Parcelable {

    /**
     * Order is Long, String, Parcelable, String; changing it here without matching
     * createFromParcel misreads every following field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(categoryId)
        parcel.writeString(categoryName)
        parcel.writeParcelable(searchQueryBuilder, flags)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchFilterViewModelData> {
        /**
         * categoryName may come back null, but a null builder or source makes the !! assertions
         * throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SearchFilterViewModelData {
            return SearchFilterViewModelData(
                parcel.readLong(),
                parcel.readString(),
                parcel.readParcelable(SearchFilterViewModelData::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SearchFilterViewModelData?> {
            return arrayOfNulls(size)
        }
    }
}
