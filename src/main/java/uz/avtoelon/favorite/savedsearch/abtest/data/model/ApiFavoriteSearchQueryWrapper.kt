/*
 * Holds a saved search's category id, nested query and two text fields read from JSON, ignoring
 * unknown keys, and moves them through Android parcels. The nullable catId and query are each
 * written as a 0/1 presence flag followed by the value. createFromParcel reads the fields back in
 * exactly the order writeToParcel wrote them.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQueryWrapper(
    @JsonProperty("catId")
    val catId: Int?,
    @JsonProperty("query")
    val query: ApiFavoriteSearchQuery?,
    @JsonProperty("text")
    val text: String?,
    @JsonProperty("find-in-text")
    val findInText: String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiFavoriteSearchQueryWrapper> = Creator()
    }

    /**
     * Wraps the single optional category as a list: catId 5 gives [5], and null gives an empty
     * list.
     */
    val catIds: List<Int>
        get() = catId?.let { listOf(it) } ?: listOf()

    class Creator : Parcelable.Creator<ApiFavoriteSearchQueryWrapper> {
        override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchQueryWrapper {
            return ApiFavoriteSearchQueryWrapper(
                // catId
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                // query
                parcel.readInt().let {
                    if (it == 0) null else ApiFavoriteSearchQuery.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                // findInText
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ApiFavoriteSearchQueryWrapper?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here (catId, query, text, findInText) is the read order in Creator;
     * reordering either side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // catId
        if (catId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(catId)
        }
        // query
        if (query == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            query.writeToParcel(parcel, flags)
        }
        // text
        parcel.writeString(text)
        // findInText
        parcel.writeString(findInText)
    }
}
