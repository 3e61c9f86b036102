/*
 * Carries one selectable option of a post parameter, possibly with nested child options, and moves
 * it between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * field by field on order and encoding: strings as strings, booleans as 1 or 0, the child list as
 * a count followed by each child, and each year as a presence flag plus value.
 */
package uz.avtoelon.postv3.domain.model.parameter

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
    val sublist: List<PostParameterListItem>,
    val startProductionYear: Int? = null,
    val endProductionYear: Int? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PostParameterListItem> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, so reordering either side
         * shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): PostParameterListItem {
            return PostParameterListItem(
                id = parcel.readInt(),
                key = parcel.readString()!!,
                value = parcel.readString()!!,
                title = parcel.readString()!!,
                iconKey = parcel.readString()!!,
                isSearchable = parcel.readInt() != 0,
                isParent = parcel.readInt() != 0,
                sublist = List(parcel.readInt()) { PostParameterListItem.createFromParcel(parcel) },
                startProductionYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                endProductionYear = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostParameterListItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(title)
        parcel.writeString(iconKey)
        parcel.writeInt(if (isSearchable) 1 else 0)
        parcel.writeInt(if (isParent) 1 else 0)
        parcel.writeInt(sublist.size)
        sublist.forEach { it.writeToParcel(parcel, flags) }
        // Nullable years: a presence flag, then the value if present
        with(startProductionYear) {
            parcel.writeInt(if (this == null) 0 else 1)
            if (this != null) parcel.writeInt(this)
        }
        with(endProductionYear) {
            parcel.writeInt(if (this == null) 0 else 1)
            if (this != null) parcel.writeInt(this)
        }
    }
}
