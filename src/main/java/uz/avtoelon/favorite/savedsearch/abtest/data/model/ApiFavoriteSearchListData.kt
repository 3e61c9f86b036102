/*
 * Holds one page of saved searches read from JSON by Jackson and lets it travel in a Parcel.
 * writeToParcel and createFromParcel share one layout. Each nullable counter is written as a flag
 * int (0 absent, 1 present) followed by its value. The queries list is written as a flag, then the
 * item count, then each item's own parcel data.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchListData(
    @JsonProperty(LIMIT_KEY) val limit: Int?,
    @JsonProperty(OFFSET_KEY) val offset: Int?,
    @JsonProperty(NB_TOTAL_KEY) val nbTotal: Int?,
    @JsonProperty(QUERIES_KEY) val queries: List<ApiFavoriteSearchListItem>?,
) : Parcelable {
    internal companion object {
        /**
         * Exposed as a static field, which is where the Parcelable mechanism looks for the
         * creator.
         */
        @JvmField
        internal val CREATOR = object : Parcelable.Creator<ApiFavoriteSearchListData> {

            override fun createFromParcel(parcel: Parcel): ApiFavoriteSearchListData {
                // Reads must follow the write order exactly; for example, the ints 1, 20, 0 give
                // limit 20 and offset null.
                val limit = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                }
                val offset = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                }
                val nbTotal = if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                }
                val queries = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Each item is read back by its own CREATOR, so that reader must stay in step
                    // with the item's writeToParcel.
                    List(parcel.readInt()) { ApiFavoriteSearchListItem.CREATOR.createFromParcel(parcel) }
                }

                return ApiFavoriteSearchListData(
                    limit = limit,
                    offset = offset,
                    nbTotal = nbTotal,
                    queries = queries,
                )
            }

            override fun newArray(size: Int): Array<ApiFavoriteSearchListData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
        if (offset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offset)
        }
        if (nbTotal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nbTotal)
        }

        if (queries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many items to read back.
            parcel.writeInt(queries.count())
            queries.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
