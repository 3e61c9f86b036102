/*
 * Wraps one string so it can travel in a Parcel. writeToParcel writes only that string, and
 * CREATOR reads it back, throwing NullPointerException if the parcel holds null.
 */
package kz.albevo.push.models

import android.os.Parcel
import android.os.Parcelable

data class Metrics(
    val data: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<Metrics> {
        override fun createFromParcel(parcel: Parcel): Metrics {
            return Metrics(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Metrics?> {
            return arrayOfNulls(size)
        }
    }
}
