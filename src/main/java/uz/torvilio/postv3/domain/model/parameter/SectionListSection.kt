/*
 * Parcelable titled group of list items; the item list is written as a count followed by each
 * item, and createFromParcel reads the same sequence back in order.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class SectionListSection(
    val name: String,
    val title: String,
    val items: List<PostParameterListItem>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        // The count prefix tells the reader how many items follow; e.g. two items write 2, then
        // two item payloads.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<SectionListSection> {
        override fun createFromParcel(parcel: Parcel): SectionListSection {
            val name = parcel.readString()!!
            val title = parcel.readString()!!
            return SectionListSection(
                name = name,
                title = title,
                items = mutableListOf<PostParameterListItem>()
                    .apply {
                        // Each item is rebuilt through PostParameterListItem.CREATOR, so its read
                        // must consume exactly what its writeToParcel wrote, or later items are
                        // misread.
                        val count = parcel.readInt()
                        repeat(count) {
                            add(PostParameterListItem.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<out SectionListSection?> {
            return arrayOfNulls(size)
        }
    }

}
