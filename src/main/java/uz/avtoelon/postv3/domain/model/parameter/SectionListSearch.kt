/*
 * Pairs a title with a section search string, and parcels both as two strings in declaration
 * order.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class SectionListSearch(
    val title: String,
    val searchInSection: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(searchInSection)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SectionListSearch> {
            // Reads the two strings back in the order writeToParcel wrote them; if either is null,
            // the !! check throws.
            override fun createFromParcel(parcel: Parcel): SectionListSearch {
                return SectionListSearch(
                    title = parcel.readString()!!,
                    searchInSection = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SectionListSearch?> {
                return arrayOfNulls(size)
            }
        }
    }
}
