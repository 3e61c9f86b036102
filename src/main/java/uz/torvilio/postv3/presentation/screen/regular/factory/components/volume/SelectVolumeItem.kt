/*
 * Parcelable pair of an id and a display value for one selectable volume. writeToParcel writes the
 * id and then the value, and CREATOR reads them back in that same order, so both sides must change
 * together. SelectVolumeViewData calls these same methods to embed items inside its own parcel.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume

import android.os.Parcel
import android.os.Parcelable

data class SelectVolumeItem(
    val id: Int,
    val value: String,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<SelectVolumeItem> {
        override fun createFromParcel(parcel: Parcel): SelectVolumeItem {
            return SelectVolumeItem(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectVolumeItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
