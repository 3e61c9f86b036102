/*
 * Carries a saved search's query, bucket id and search id as action data. It writes them to a
 * Parcel field by field, in a fixed order: query, then bucketId, then searchId.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator
import kz.albevo.message.domain.model.FavoriteSearchQueryData

data class FavoriteSearchAdvertsActionData(
    val query: FavoriteSearchQueryData,
    val bucketId: String,
    val searchId: Long,
) : MessageComponentModelActionData(ActionType.FavoriteSearchAdverts), Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The query is written inline, with no class name or null marker, so the reader must call
        // its creator directly at this same position.
        query.writeToParcel(parcel, flags)
        parcel.writeString(bucketId)
        parcel.writeLong(searchId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteSearchAdvertsActionData> {
            override fun createFromParcel(parcel: Parcel): FavoriteSearchAdvertsActionData {
                // Fields are read back in the order writeToParcel wrote them.
                return FavoriteSearchAdvertsActionData(
                    query = parcelableCreator<FavoriteSearchQueryData>().createFromParcel(parcel),
                    bucketId = parcel.readString()!!,
                    searchId = parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<FavoriteSearchAdvertsActionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
