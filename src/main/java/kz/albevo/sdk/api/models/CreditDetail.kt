/*
 * A title and value pair for credit details, written to and read from a Parcel by hand as two
 * strings.
 */
package kz.albevo.sdk.api.models

import android.os.Parcel
import android.os.Parcelable

data class CreditDetail(
    val title: String,
    val value: String
) : Parcelable {

    /**
     * Reads the title and then the value, the order writeToParcel uses. A null string in the
     * parcel throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditDetail> {
            override fun createFromParcel(parcel: Parcel): CreditDetail = CreditDetail(parcel)

            override fun newArray(size: Int): Array<CreditDetail?> = arrayOfNulls(size)
        }
    }
}
