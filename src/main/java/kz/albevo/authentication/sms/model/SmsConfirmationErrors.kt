/*
 * Models SMS confirmation errors as a sealed set of messages, one subclass for the phone number
 * field and one for a wrong code, so callers can match on where each error belongs. Each subclass
 * parcels only its message string and has its own CREATOR, so it must be unparcelled with that
 * concrete subclass's creator.
 */
package kz.albevo.authentication.sms.model

import android.os.Parcel
import android.os.Parcelable

/**
 * errorMessage is open so each subclass overrides it with its own constructor property, which it
 * also passes up here.
 */
sealed class SmsConfirmationErrors(
    open val errorMessage: String,
) : Parcelable {

    class PhoneNumberField(override val errorMessage: String) : SmsConfirmationErrors(errorMessage) {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
            parcel.writeString(errorMessage)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PhoneNumberField> {
            override fun createFromParcel(parcel: Parcel): PhoneNumberField = PhoneNumberField(parcel)
            override fun newArray(size: Int): Array<PhoneNumberField?> = arrayOfNulls(size)
        }
    }

    class WrongCode(override val errorMessage: String) : SmsConfirmationErrors(errorMessage) {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
            parcel.writeString(errorMessage)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<WrongCode> {
            override fun createFromParcel(parcel: Parcel): WrongCode = WrongCode(parcel)
            override fun newArray(size: Int): Array<WrongCode?> = arrayOfNulls(size)
        }
    }
}
