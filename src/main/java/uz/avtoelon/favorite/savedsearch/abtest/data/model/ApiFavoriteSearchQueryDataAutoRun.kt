/*
 * Wraps a single optional integer named to, decoded from JSON and parceled behind a presence
 * marker.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQueryDataAutoRun(
    @JsonProperty("to")
    val to: Int?,
) : Parcelable {

    /**
     * Reads the marker first and reads the value only when the marker is non-zero. For example, to
     * = 7 round-trips as 1, 7, and null round-trips as 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present value is preceded by a 1 marker; an absent one is written as a single 0
        parcel.writeInt(to?.also { parcel.writeInt(1) } ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<ApiFavoriteSearchQueryDataAutoRun> {
        override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchQueryDataAutoRun {
            return ApiFavoriteSearchQueryDataAutoRun(parcel)
        }

        override fun newArray(size: Int): Array<ApiFavoriteSearchQueryDataAutoRun?> {
            return arrayOfNulls(size)
        }
    }

}
