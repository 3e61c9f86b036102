/*
 * Groups the extra filters of a saved search, parsed by Jackson from hyphenated JSON keys with
 * unknown ones ignored: two price ranges, a photo string and two integer flags. Nested prices
 * reuse the parcel format of ApiFavoriteSearchQueryDataPrice, so writeToParcel and CREATOR must
 * list the fields in the same order.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQuerySystemData(
    @param:JsonProperty("price-1") val priceUsd: ApiFavoriteSearchQueryDataPrice?,
    @param:JsonProperty("price-2") val priceUzs: ApiFavoriteSearchQueryDataPrice?,
    @param:JsonProperty("hasphoto") val hasPhoto: String?,
    @param:JsonProperty("great-price-segment") val greatPrice: Int?,
    @param:JsonProperty("has-discount") val hasDiscount: Int?
) : Parcelable {

    /**
     * A null field is written as a 0 flag. Any other field is a 1 flag followed by its data, and
     * for a nested price that data is the price's own flag-and-value pairs. For example, priceUsd
     * with from=1000 and no to writes 1, 1, 1000, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (priceUsd == null) out.writeInt(0) else {
            out.writeInt(1)
            priceUsd.writeToParcel(out, flags)
        }
        if (priceUzs == null) out.writeInt(0) else {
            out.writeInt(1)
            priceUzs.writeToParcel(out, flags)
        }
        // writeString stores null itself, so hasPhoto needs no presence flag and is read back with
        // readString at the same position.
        out.writeString(hasPhoto)
        if (greatPrice == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(greatPrice)
        }
        if (hasDiscount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(hasDiscount)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiFavoriteSearchQuerySystemData> = object : Parcelable.Creator<ApiFavoriteSearchQuerySystemData> {
            override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchQuerySystemData {
                return ApiFavoriteSearchQuerySystemData(
                    if (parcel.readInt() == 0) null else ApiFavoriteSearchQueryDataPrice.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ApiFavoriteSearchQueryDataPrice.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ApiFavoriteSearchQuerySystemData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
