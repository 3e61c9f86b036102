/*
 * Wraps ScreenData together with its ScreenDataType so both can travel in a Parcel. writeToParcel
 * writes the screen data first and then the type ordinal. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package uz.avtoelon.main.presentation

import android.os.Parcel
import android.os.Parcelable

import kz.albevo.deeplink.model.ScreenData

data class ScreenDataViewData(
    val screenData: ScreenData,
    val screenDataType: ScreenDataType,
) : Parcelable {
    /**
     * A null parcelable makes the !! throw. The type is looked up by ordinal: for example, a
     * stored 3 gives USER_CONVERSATIONS, and an out-of-range int throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ScreenData::class.java.classLoader)!!,
        ScreenDataType.values()[parcel.readInt()]
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(screenData, flags)
        // The ordinal must be written after screenData to match the read order in the Parcel
        // constructor.
        parcel.writeInt(screenDataType.ordinal)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScreenDataViewData> {
            override fun createFromParcel(parcel: Parcel): ScreenDataViewData {
                return ScreenDataViewData(parcel)
            }

            override fun newArray(size: Int): Array<ScreenDataViewData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
