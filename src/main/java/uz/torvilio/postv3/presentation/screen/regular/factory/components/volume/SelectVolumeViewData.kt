/*
 * Parcelable holder of the picker's title, its volume list and the mutable current selection.
 * writeToParcel writes the title, the item count, each item, then a 0/1 flag, followed by the
 * selected item only when the flag is 1. createFromParcel reads these back in exactly that order.
 * For example, two items with no selection are written as title, 2, item, item, 0.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume

import android.os.Parcel
import android.os.Parcelable

internal data class SelectVolumeViewData(
    val title: String,
    val volumes: List<SelectVolumeItem>,
    var selectedVolume: SelectVolumeItem? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SelectVolumeViewData> {
        override fun createFromParcel(parcel: Parcel): SelectVolumeViewData {
            val title = parcel.readString()
            val volumes = mutableListOf<SelectVolumeItem>()
            // The stored count sets how many items are read, so a count of 0 leaves the list
            // empty.
            repeat(parcel.readInt()) {
                volumes.add(SelectVolumeItem.CREATOR.createFromParcel(parcel))
            }
            val selectedVolume =
                if (parcel.readInt() == 0) null else SelectVolumeItem.CREATOR.createFromParcel(
                    parcel
                )
            // A null title read from the parcel throws here.
            return SelectVolumeViewData(title!!, volumes, selectedVolume)
        }

        override fun newArray(size: Int): Array<SelectVolumeViewData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(volumes.size)
        volumes.forEach { it.writeToParcel(dest, flags) }
        if (selectedVolume == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            selectedVolume!!.writeToParcel(dest, flags)
        }
    }
}
