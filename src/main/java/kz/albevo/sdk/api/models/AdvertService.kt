/*
 * Describes an advert service with a localized title, an order and a price, and makes it
 * Parcelable by hand.
 */
package kz.albevo.sdk.api.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertService(
    val name: String,
    val titleLocalized: AdvertServiceTranslatableLabel,
    val order: Int,
    val price: Int
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The label is read inline
     * through its CREATOR, matching how it is written without a type header. A null name throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        AdvertServiceTranslatableLabel.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        titleLocalized.writeToParcel(this, flags)
        writeInt(order)
        writeInt(price)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertService> {
            override fun createFromParcel(parcel: Parcel): AdvertService = AdvertService(parcel)

            override fun newArray(size: Int): Array<AdvertService?> = arrayOfNulls(size)
        }
    }
}
