/*
 * Holds two monthly rent payments, exposes them as a map keyed by PAYMENT_1 and PAYMENT_2, and
 * parcels them as two longs in declaration order.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementV2RentMonthPay(val payment1: Long, val payment2: Long) : Parcelable {

    /**
     * Each Long is stored as a Number value, so a payment1 of 5000 appears in the map as
     * "payment-1" to 5000.
     */
    fun toMap(): Map<String, Number> = mapOf(PAYMENT_1 to payment1, PAYMENT_2 to payment2)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(payment1)
        writeLong(payment2)
    }

    class Creator : Parcelable.Creator<AdvertisementV2RentMonthPay> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AdvertisementV2RentMonthPay(payment1 = readLong(), payment2 = readLong())
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertisementV2RentMonthPay?>(size)
    }

    companion object {
        const val PAYMENT_1 = "payment-1"
        const val PAYMENT_2 = "payment-2"
        @JvmField val CREATOR: Parcelable.Creator<AdvertisementV2RentMonthPay> = Creator()
    }
}
