/*
 * Parcelable pair of the expected code length and a changeable retry countdown in seconds, written
 * and read back as two ints through CREATOR.
 */
package kz.albevo.authentication.sms.model

import android.os.Parcel
import android.os.Parcelable

data class PresentationConfirmationCode(
    val requiredCodeLength: Int,
    var nextRetrySeconds: Int,
) : Parcelable {
    /**
     * The first int read is requiredCodeLength and the second is nextRetrySeconds, matching
     * writeToParcel's order.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
        parcel.writeInt(requiredCodeLength)
        parcel.writeInt(nextRetrySeconds)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PresentationConfirmationCode> {
        override fun createFromParcel(parcel: Parcel): PresentationConfirmationCode = PresentationConfirmationCode(parcel)
        override fun newArray(size: Int): Array<PresentationConfirmationCode?> = arrayOfNulls(size)
    }
}
