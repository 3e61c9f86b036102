/*
 * Models a saved-search query split into a data part and a system_data part. It is decoded from
 * JSON, can be parceled, and can be flattened back into a nested map. When parceled, each part is
 * preceded by a 0 or 1 marker and then written by its own parcel code. The Parcel constructor
 * reads the parts back in that same order.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQuery(
    @JsonProperty("data")
    val favoriteSearchQueryData: ApiFavoriteSearchQueryData?,
    @JsonProperty("system_data")
    val favoriteSearchQuerySystemData: ApiFavoriteSearchQuerySystemData?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        favoriteSearchQueryData = if (parcel.readInt() == 0) null else parcelableCreator<ApiFavoriteSearchQueryData>().createFromParcel(
            parcel
        ),
        favoriteSearchQuerySystemData = if (parcel.readInt() == 0) null else ApiFavoriteSearchQuerySystemData.CREATOR.createFromParcel(
            parcel
        )
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        favoriteSearchQueryData?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        favoriteSearchQuerySystemData?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ApiFavoriteSearchQuery> {
        override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchQuery {
            return ApiFavoriteSearchQuery(parcel)
        }

        override fun newArray(size: Int): Array<ApiFavoriteSearchQuery?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Only non-null parts and fields are added. A query with both parts null gives an empty map.
 * System data whose fields are all null still adds "system_data" mapped to an empty map.
 */
fun ApiFavoriteSearchQuery.toMutableMap(): MutableMap<String, Map<String, Any?>> = mutableMapOf<String, Map<String, Any?>>().apply {
    favoriteSearchQueryData?.let { put("data", it.toMutableMap()) }
    favoriteSearchQuerySystemData?.let { systemData ->
        val dataMap = mutableMapOf<String, Any?>()
        // System fields are stored under the map's own hyphenated keys; for example, priceUsd goes
        // under price-1 and priceUzs under price-2.
        systemData.priceUsd?.let { dataMap["price-1"] = it.toMutableMap() }
        systemData.priceUzs?.let { dataMap["price-2"] = it.toMutableMap() }
        systemData.hasPhoto?.let { dataMap["hasphoto"] = it }
        systemData.greatPrice?.let { dataMap["great-price-segment"] = it }
        systemData.hasDiscount?.let { dataMap["has-discount"] = it }
        put("system_data", dataMap)
    }
}
