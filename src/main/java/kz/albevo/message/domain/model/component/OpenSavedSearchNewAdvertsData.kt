/*
 * Packs the advert ids, search query, query id and two optional numbers of an
 * OpenSavedSearchNewAdverts action into a Parcel, then rebuilds them. A Parcel is read in sequence
 * with no field names, so writeToParcel and createFromParcel must keep the same field order. Each
 * nullable value is written as an int flag: 0 means null, and 1 is followed by the value.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

public data class OpenSavedSearchNewAdvertsData(
    val advertIds: List<Long>,
    val searchQuery: kz.albevo.searchquery.domain.model.SearchQuery,
    val queryId: Long,
    val lastViewedId: Long?,
    val frequency: Int?
) : MessageComponentModelActionData(ActionType.OpenSavedSearchNewAdverts), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The list goes out as its count and then each long. For ids [7, 9] the parcel holds 2, 7,
        // 9, and the reader's repeat loop takes exactly those values.
        out.writeInt(advertIds.size)
        for (number in advertIds)
            out.writeLong(number)
        out.writeParcelable(searchQuery, flags)
        out.writeLong(queryId)
        if (lastViewedId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastViewedId)
        }
        if (frequency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(frequency)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OpenSavedSearchNewAdvertsData> =
            object : Parcelable.Creator<OpenSavedSearchNewAdvertsData> {
                override fun createFromParcel(parcel: Parcel): OpenSavedSearchNewAdvertsData =
                    OpenSavedSearchNewAdvertsData(
                        mutableListOf<Long>().also { list ->
                            repeat(parcel.readInt()) {
                                list.add(parcel.readLong())
                            }
                        },
                        parcel.readParcelable<kz.albevo.searchquery.domain.model.SearchQuery>(
                            OpenSavedSearchNewAdvertsData::class.java.classLoader
                        )!!,
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )

                override fun newArray(size: Int): Array<OpenSavedSearchNewAdvertsData?> =
                    arrayOfNulls(size)
            }

    }
}
