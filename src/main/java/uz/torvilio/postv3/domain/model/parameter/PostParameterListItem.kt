/*
 * Describes one selectable item of a parameter list, possibly with a nested sublist, and writes
 * itself to an Android Parcel recursively. writeToParcel writes the id, four strings, the two
 * flags as ints, the sublist size and then each child in turn. createFromParcel reads the same
 * sequence and calls itself for every child, so nested trees come back intact.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterListItem(
    val id: Int,
    val key: String,
    val value: String,
    val title: String,
    val iconKey: String,
    val isSearchable: Boolean,
    val isParent: Boolean = false,
    val sublist: List<PostParameterListItem>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(title)
        parcel.writeString(iconKey)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isSearchable) 1 else 0)
        parcel.writeInt(if (isParent) 1 else 0)
        // For an item with one child that has no children of its own, this writes 1, then the
        // child's fields ending with its own 0.
        parcel.writeInt(sublist.size)
        sublist.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PostParameterListItem> {
        override fun createFromParcel(parcel: Parcel): PostParameterListItem {
            val id = parcel.readInt()
            val key = parcel.readString()!!
            val value = parcel.readString()!!
            val title = parcel.readString()!!
            val iconKey = parcel.readString()!!
            val isSearchable = parcel.readInt() != 0
            val isParent = parcel.readInt() != 0
            val listSize = parcel.readInt()
            val sublist = ArrayList<PostParameterListItem>(listSize)
            for (i in 0 until listSize) {
                sublist.add(CREATOR.createFromParcel(parcel))
            }

            return PostParameterListItem(
                id = id,
                key = key,
                value = value,
                title = title,
                iconKey = iconKey,
                isSearchable = isSearchable,
                isParent = isParent,
                sublist = sublist,
            )
        }

        override fun newArray(size: Int): Array<PostParameterListItem?> {
            return arrayOfNulls(size)
        }
    }
}
