/*
 * Pairs a ScreenData with its ScreenDataType so both travel as one Parcelable Intent extra, as
 * MainRouter sends it under SCREEN_VIEW_DATA_KEY. Writing and reading must keep the same order:
 * the ScreenData first, then the type's ordinal.
 */
package uz.torvilio.main.presentation

import android.os.Parcel
import android.os.Parcelable

import kz.albevo.deeplink.model.ScreenData

data class ScreenDataViewData(
    val screenData: ScreenData,
    val screenDataType: ScreenDataType,
) : Parcelable {

    /**
     * Reads fields in write order. The !! throws if a null ScreenData was read, and an unknown
     * ordinal throws ArrayIndexOutOfBoundsException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ScreenData::class.java.classLoader)!!,
        ScreenDataType.values()[parcel.readInt()],
    )

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // With a null parcel, both safe calls skip and nothing is written.
        parcel?.writeParcelable(screenData, flags)
        parcel?.writeInt(screenDataType.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenDataViewData> = object : Parcelable.Creator<ScreenDataViewData> {
            override fun createFromParcel(source: Parcel): ScreenDataViewData {
                return ScreenDataViewData(source)
            }

            override fun newArray(size: Int): Array<ScreenDataViewData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
