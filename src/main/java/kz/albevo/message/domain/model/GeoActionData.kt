/*
 * Holds an optional map position (latitude, longitude, zoom) that can be passed between Android
 * components as a Parcelable or by Java serialization. writeToParcel writes each field as an int
 * presence flag, 0 for null or 1 followed by the value, and CREATOR reads them back in the same
 * order, so the two must change together.
 */
package kz.albevo.message.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class GeoActionData(
    val latitude: Double?,
    val longitude: Double?,
    val zoom: Int? = null,
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        if (zoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(zoom)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoActionData> = object : Parcelable.Creator<GeoActionData> {
            // Each readInt consumes a presence flag and a non-zero flag means the value follows; a
            // written sequence 1, 2.5, 0, 0 gives latitude 2.5 with null longitude and zoom.
            override fun createFromParcel(parcel: Parcel): GeoActionData = GeoActionData(
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                zoom = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int): Array<GeoActionData?> = arrayOfNulls(size)
        }
    }
}
