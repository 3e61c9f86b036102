/*
 * Carries two prepay and period-and-payment string pairs as a Parcelable; writeToParcel and the
 * nested Creator must use the same four-field order.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementV2RentTerm(
    val prepay1: String,
    val periodAndPayment1: String,
    val prepay2: String,
    val periodAndPayment2: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(prepay1)
            writeString(periodAndPayment1)
            writeString(prepay2)
            writeString(periodAndPayment2)
        }
    }

    class Creator : Parcelable.Creator<AdvertisementV2RentTerm> {
        /**
         * Reads the fields in write order; a null string in the parcel throws through the !!
         * operator.
         */
        override fun createFromParcel(parcel: Parcel) = AdvertisementV2RentTerm(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<AdvertisementV2RentTerm>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvertisementV2RentTerm> = Creator()
    }
}
