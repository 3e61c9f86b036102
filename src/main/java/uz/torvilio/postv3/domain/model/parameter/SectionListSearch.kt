/*
 * Parcelable pair of a title and a search target, written and read field by field in a fixed
 * order.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class SectionListSearch(val title: String, val searchInSection: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(searchInSection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionListSearch> {
        override fun createFromParcel(parcel: Parcel): SectionListSearch {
            // Reads must follow the write order, title then searchInSection; the non-null
            // assertions hold because both fields are written from non-null strings.
            return SectionListSearch(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SectionListSearch?> {
            return arrayOfNulls(size)
        }
    }
}
