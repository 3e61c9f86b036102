/*
 * Holds an optional lower and upper price bound for a saved search, read from JSON with unknown
 * keys ignored. It also travels between Android components as a Parcelable, so writeToParcel and
 * CREATOR must keep the same field order.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQueryDataPrice(
    @param:JsonProperty("from") val from: Int?,
    @param:JsonProperty("to") val to: Int?,
) : Parcelable {
    /**
     * Only bounds that are not null become entries. So from=5000 with to=null gives a one-entry
     * map, and two nulls give an empty map.
     */
    fun toMutableMap(): MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        from?.let { put("from", it) }
        to?.let { put("to", it) }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each bound is written as a 0 flag for null, or as a 1 flag followed by the value. So
        // from=5000 writes 1, 5000.
        if (from == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(from)
        }
        if (to == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(to)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiFavoriteSearchQueryDataPrice> = object : Parcelable.Creator<ApiFavoriteSearchQueryDataPrice> {
            override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchQueryDataPrice {
                return ApiFavoriteSearchQueryDataPrice(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ApiFavoriteSearchQueryDataPrice?> = arrayOfNulls(size)
        }
    }

}
