/*
 * Parcelable picker settings: button text, whether to show the selected count, single-photo mode
 * and a selection cap. Booleans travel as ints, 1 or 0, and the Parcel constructor must read
 * fields in the order writeToParcel writes them.
 */
package kz.albevo.photopicker.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PhotoPickerConfig(
    val buttonText: String = "",
    val shouldShowSelectedCountOnButton: Boolean = false,
    val isSinglePhotoMode: Boolean = false,
    val maxSelectCount: Int = Integer.MAX_VALUE
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoPickerConfig> = object : Parcelable.Creator<PhotoPickerConfig> {
            override fun createFromParcel(parcel: Parcel) = PhotoPickerConfig(parcel)

            override fun newArray(size: Int): Array<PhotoPickerConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * Integer.MAX_VALUE is the no-limit default, so a cap of 10 gives true and the default gives
     * false.
     */
    val hasMaxSelectLimit: Boolean
        get() = maxSelectCount < Integer.MAX_VALUE

    constructor(parcel: Parcel) : this(
        buttonText = parcel.readString()!!,
        shouldShowSelectedCountOnButton = parcel.readInt() != 0,
        isSinglePhotoMode = parcel.readInt() != 0,
        maxSelectCount = parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(buttonText)
            writeInt(if (shouldShowSelectedCountOnButton) 1 else 0)
            writeInt(if (isSinglePhotoMode) 1 else 0)
            writeInt(maxSelectCount)
        }
    }
}
