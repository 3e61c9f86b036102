/*
 * Describes one advert photo and parcels it field by field. The boolean travels as an int, 1 or 0.
 * Each nullable dimension is written as a presence int, followed by the long only when the value
 * is present. createFromParcel therefore reads the flag first and reads a long only after a
 * nonzero flag.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementV2Photo(
        val isModerated: Boolean,
        val path: String,
        val width: Long?,
        val height: Long?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (isModerated) 1 else 0)
        writeString(path)
        // Nullable values are prefixed with a presence flag
        width?.let {
            writeInt(1)
            writeLong(it)
        } ?: run {
            writeInt(0)
        }
        height?.let {
            writeInt(1)
            writeLong(it)
        } ?: run {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<AdvertisementV2Photo> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AdvertisementV2Photo(
                    isModerated = readInt() != 0,
                    path = readString(),
                    width = if (readInt() != 0) {
                        readLong()
                    } else null,
                    height = if (readInt() != 0) {
                        readLong()
                    } else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertisementV2Photo?>(size)
    }

    companion object {
        const val NO_VALUE = -1L
        @JvmField val CREATOR: Parcelable.Creator<AdvertisementV2Photo> = Creator()
    }
}
