/*
 * Holds one page of saved searches (limit, offset, total count and the query builders) and passes
 * it through Android parcels. writeToParcel writes the three ints, then the list size, then each
 * builder as a Serializable. Creator reads them back in that same order, so both sides must change
 * together.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Default for limit, offset and nbTotal, so an instance built without arguments describes an empty
 * page.
 */
private const val EMPTY_INT_VALUE = 0

data class FavoriteSearchListAbTest(
    val limit: Int = EMPTY_INT_VALUE,
    val offset: Int = EMPTY_INT_VALUE,
    val nbTotal: Int = EMPTY_INT_VALUE,
    val queries: List<FavoriteSearchQueryBuilder> = emptyList(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteSearchListAbTest> = Creator()
    }

    class Creator : Parcelable.Creator<FavoriteSearchListAbTest> {
        override fun createFromParcel(parcel: Parcel): FavoriteSearchListAbTest {
            return FavoriteSearchListAbTest(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                ArrayList<FavoriteSearchQueryBuilder>().apply {
                    val n = parcel.readInt()
                    repeat(n) { add(parcel.readSerializable() as FavoriteSearchQueryBuilder) }
                },
            )
        }

        override fun newArray(size: Int): Array<FavoriteSearchListAbTest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(limit)
            writeInt(offset)
            writeInt(nbTotal)
            writeInt(queries.size)
            queries.forEach(::writeSerializable)
        }
    }
}
