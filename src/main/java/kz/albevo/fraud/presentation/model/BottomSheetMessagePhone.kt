/*
 * Carries a phone number and title as a Parcelable so they can travel inside a Bundle.
 * writeToParcel writes phone and then title, and the Parcel constructor reads them back in that
 * same order, so the two must change together.
 */
package kz.albevo.fraud.presentation.model

import android.os.Parcel
import android.os.Parcelable

internal data class BottomSheetMessagePhone(
    val phone: String,
    val title: String,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomSheetMessagePhone> {
        override fun createFromParcel(parcel: Parcel): BottomSheetMessagePhone {
            return BottomSheetMessagePhone(parcel)
        }

        override fun newArray(size: Int): Array<BottomSheetMessagePhone?> {
            return arrayOfNulls(size)
        }
    }
}
