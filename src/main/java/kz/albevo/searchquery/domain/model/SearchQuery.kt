/*
 * Bundles a search's category id, text, filter Query and ordering into one Parcelable and
 * Serializable value. writeToParcel lays out the four fields in declaration order, and the Parcel
 * constructor reads them back in that same order. The nested Query and OrderByData are read
 * through their own CREATORs.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SearchQuery(
    val categoryId: String?,
    val query: Query?,
    val text: String?,
    val orderBy: OrderByData?
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else Query.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if(it == 0) null else OrderByData.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        // The nested query gets its own 0/1 flag ahead of Query's per-map flags, so a null query
        // takes a single int.
        when(query) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                query.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(text)
        when(orderBy) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                orderBy.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchQuery> {
        override fun createFromParcel(parcel: Parcel): SearchQuery {
            return SearchQuery(parcel)
        }

        override fun newArray(size: Int): Array<SearchQuery?> {
            return arrayOfNulls(size)
        }
    }
}
