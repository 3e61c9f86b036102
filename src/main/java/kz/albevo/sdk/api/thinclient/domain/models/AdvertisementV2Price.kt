/*
 * Holds an advert's price in two currencies and parcels both values as longs, price1 first and
 * then price2.
 */
package kz.albevo.sdk.api.thinclient.domain.models

import android.os.Parcel
import android.os.Parcelable

data class AdvertisementV2Price(val price1: Long, val price2: Long) : Parcelable {

    /**
     * Picks the price by currency code, and any code other than CURRENCY_1 or CURRENCY_2 falls
     * back to price1, so forCurrency("3") returns price1.
     */
    fun forCurrency(currency: String): Long {
        return when(currency) {
            CURRENCY_1 -> price1
            CURRENCY_2 -> price2
            else -> price1
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(price1)
        writeLong(price2)
    }

    class Creator : Parcelable.Creator<AdvertisementV2Price> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The read order must match writeToParcel, which writes price1 first.
            AdvertisementV2Price(price1 = readLong(), price2 = readLong())
        }

        override fun newArray(size: Int) = arrayOfNulls<AdvertisementV2Price?>(size)
    }

    companion object {
        const val CURRENCY_1 = "1"
        const val CURRENCY_2 = "2"
        @JvmField val CREATOR: Parcelable.Creator<AdvertisementV2Price> = Creator()
    }
}
