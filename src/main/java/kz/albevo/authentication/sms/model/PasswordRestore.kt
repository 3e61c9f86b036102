/*
 * Holds a password-restore SMS step: the login, the expected code length and a changeable retry
 * delay in seconds, all parcelled in declaration order.
 */
package kz.albevo.authentication.sms.model

import android.os.Parcel
import android.os.Parcelable

data class PasswordRestore(
    val login: String,
    val requiredCodeLength: Int,
    var nextRetrySeconds: Int,
) : SmsConfirmationType(), Parcelable {
    /**
     * Must read string, int, int in the same order writeToParcel writes them, or the values land
     * in the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
        parcel.writeString(login)
        parcel.writeInt(requiredCodeLength)
        parcel.writeInt(nextRetrySeconds)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PasswordRestore> {
        override fun createFromParcel(parcel: Parcel): PasswordRestore = PasswordRestore(parcel)
        override fun newArray(size: Int): Array<PasswordRestore?> = arrayOfNulls(size)
    }
}
