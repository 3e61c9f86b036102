/*
 * Groups list items under a section name and title. Parcelling writes the two strings, then the
 * item count, then each item, and CREATOR reads them back in that same order.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class SectionListSection(
    val name: String,
    val title: String,
    val items: List<PostParameterListItem>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        // The count lets createFromParcel build a list of exactly that size; an empty section
        // writes 0 and reads back an empty list.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SectionListSection> {
            override fun createFromParcel(parcel: Parcel): SectionListSection {
                return SectionListSection(
                    name = parcel.readString()!!,
                    title = parcel.readString()!!,
                    items = List(parcel.readInt()) { PostParameterListItem.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<SectionListSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
