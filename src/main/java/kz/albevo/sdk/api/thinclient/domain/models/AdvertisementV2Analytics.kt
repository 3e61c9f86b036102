/*
 * Carries six analytics strings for an advert and lets Android pass them between components
 * through a Parcel. A Parcel is read back in sequence without field names, so writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementV2Analytics(
        val section: String,
        val category: String,
        val city: String,
        val region: String,
        val mark: String,
        val model: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes in declaration order, so a new field must be added here and in createFromParcel at
     * the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(section)
        writeString(category)
        writeString(city)
        writeString(region)
        writeString(mark)
        writeString(model)
    }

    class Creator : Parcelable.Creator<AdvertisementV2Analytics> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AdvertisementV2Analytics(
                    section = readString(),
                    category = readString(),
                    city = readString(),
                    region = readString(),
                    mark = readString(),
                    model = readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertisementV2Analytics?>(size)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdvertisementV2Analytics> = Creator()
    }
}
