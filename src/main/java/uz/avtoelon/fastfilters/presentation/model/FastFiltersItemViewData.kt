/*
 * Carries the data for one fast-filter tile so Android can pass it between components through a
 * Parcel. writeToParcel writes the five fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together.
 */
package uz.avtoelon.fastfilters.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

data class FastFiltersItemViewData(
    val alternativeText: String,
    val backgroundImageUrl: String,
    val searchQueryBuilder: SearchQueryBuilder,
    val width: Int,
    val analyticKind: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastFiltersItemViewData> =
            object : Parcelable.Creator<FastFiltersItemViewData> {
                // Reads the fields in the order writeToParcel wrote them. A null string read back
                // fails at its non-null assertion.
                override fun createFromParcel(parcel: Parcel): FastFiltersItemViewData =
                    FastFiltersItemViewData(
                        alternativeText = parcel.readString()!!,
                        backgroundImageUrl = parcel.readString()!!,
                        searchQueryBuilder = parcel.readParcelable(FastFiltersItemViewData::class.java.classLoader)!!,
                        width = parcel.readInt(),
                        analyticKind = parcel.readString()!!,
                    )

                override fun newArray(size: Int): Array<FastFiltersItemViewData?> =
                    arrayOfNulls(size)
            }
    }

override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alternativeText)
        parcel.writeString(backgroundImageUrl)
        // writeParcelable also records the object's class, which is why the reader passes a class
        // loader to rebuild it.
        parcel.writeParcelable(searchQueryBuilder, flags)
        parcel.writeInt(width)
        parcel.writeString(analyticKind)
    }
}
