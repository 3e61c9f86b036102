/*
 * Pairs a parameter label with its value and makes the pair Parcelable. The label is written
 * before the value, and the Creator reads them back in that same order, so changing the order on
 * only one side would swap the two strings.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementV2Parameter(
        val label: String,
        val value: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(label)
        writeString(value)
    }

    class Creator : Parcelable.Creator<AdvertisementV2Parameter> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AdvertisementV2Parameter(label = readString(), value = readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertisementV2Parameter?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdvertisementV2Parameter> = Creator()
    }
}
