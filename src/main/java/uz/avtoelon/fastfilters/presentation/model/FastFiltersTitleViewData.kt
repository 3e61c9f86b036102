/*
 * Holds a title's text, color and size, and writes them into a Parcel as one string followed by
 * two ints. CREATOR reads them back in that same order.
 */
package uz.avtoelon.fastfilters.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class FastFiltersTitleViewData(
    val text: String,
    val color: Int,
    val size: Int,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastFiltersTitleViewData> =
            object : Parcelable.Creator<FastFiltersTitleViewData> {
                override fun createFromParcel(parcel: Parcel): FastFiltersTitleViewData =
                    FastFiltersTitleViewData(
                        text = parcel.readString()!!,
                        color = parcel.readInt(),
                        size = parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<FastFiltersTitleViewData?> =
                    arrayOfNulls(size)
            }
    }

override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order matched with createFromParcel. Swapping color and size would not fail, but
     * it would silently swap their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(color)
        parcel.writeInt(size)
    }
}
