/*
 * Holds a user id and token and implements Parcelable by hand: writeToParcel writes the long and
 * then the string, and the private constructor reads them back in that same order, so the two must
 * always change together.
 */
package kz.albevo.authentication.presentation.model

import android.os.Parcel
import android.os.Parcelable

import kz.albevo.sdk.util.extension.serialization.readStringNotNull

data class PresentationCredential(
    val userId: Long,
    val token: String,
) : Parcelable {

    /**
     * readStringNotNull fits the non-null token, and the read order must match writeToParcel.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readStringNotNull())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<PresentationCredential> {
        override fun createFromParcel(parcel: Parcel): PresentationCredential {
            return PresentationCredential(parcel)
        }

        override fun newArray(size: Int): Array<PresentationCredential?> {
            return arrayOfNulls(size)
        }
    }
}
