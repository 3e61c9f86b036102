/*
 * Carries one payment card's id, name, type, service, storage, amount and identifiers between
 * Android components as a hand-written Parcelable, which its CREATOR rebuilds from a Parcel.
 */
package uz.avtoelon.paymentmethods.presentation.model

import android.os.Parcel
import android.os.Parcelable

class PaymentCardProcessData(
    val cardId: Long,
    val name: String,
    val cardType: String,
    val service: String,
    val storage: String,
    val amount: Long,
    val identifiers: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the parcel format: createFromParcel reads in the same sequence,
     * so reordering either side corrupts the rebuilt object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(cardId)
        out.writeString(name)
        out.writeString(cardType)
        out.writeString(service)
        out.writeString(storage)
        out.writeLong(amount)
        out.writeLong(identifiers)
    }

    class Creator : Parcelable.Creator<PaymentCardProcessData> {
        /**
         * If any string read from the parcel is null, the non-null assertions throw
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) =
                PaymentCardProcessData(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong()
                )

        override fun newArray(size: Int): Array<PaymentCardProcessData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCardProcessData> = Creator()
    }
}
