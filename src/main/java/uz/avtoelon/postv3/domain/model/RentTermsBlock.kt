/*
 * Holds three mutable rent-term strings and makes them Parcelable. All three are written and read
 * in the same order, and none may be null.
 */
package uz.avtoelon.postv3.domain.model

import android.os.Parcel
import android.os.Parcelable

data class RentTermsBlock(
    var prepay: String,
    var period: String,
    var payment: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RentTermsBlock> {
        /**
         * A null string in the parcel fails the !! check and throws.
         */
        override fun createFromParcel(parcel: Parcel): RentTermsBlock {
            return RentTermsBlock(
                prepay = parcel.readString()!!,
                period = parcel.readString()!!,
                payment = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RentTermsBlock?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prepay)
        parcel.writeString(period)
        parcel.writeString(payment)
    }
}
