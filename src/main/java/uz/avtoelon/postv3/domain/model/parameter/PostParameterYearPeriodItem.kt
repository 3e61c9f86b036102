/*
 * Names one period of years by a title and carries its years as strings. It is parcelled as the
 * title followed by the string list.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterYearPeriodItem(
    val title: String,
    val years: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(years)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostParameterYearPeriodItem> {
            // Reads in the order writeToParcel wrote, title then list; a null title or list throws
            // on the !! check.
            override fun createFromParcel(parcel: Parcel): PostParameterYearPeriodItem {
                return PostParameterYearPeriodItem(
                    title = parcel.readString()!!,
                    years = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<PostParameterYearPeriodItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
