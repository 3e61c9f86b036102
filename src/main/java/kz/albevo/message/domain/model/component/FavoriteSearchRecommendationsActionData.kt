/*
 * Wraps one query string as the action data for the FavoriteSearchRecommendations action type. It
 * is Serializable through its parent and parcels as a single string.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

data class FavoriteSearchRecommendationsActionData(
    val query: String,
) : MessageComponentModelActionData(ActionType.FavoriteSearchRecommendations) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteSearchRecommendationsActionData> {
            override fun createFromParcel(parcel: Parcel): FavoriteSearchRecommendationsActionData {
                // The non-null assertion throws NullPointerException if the string read at this
                // position is null.
                return FavoriteSearchRecommendationsActionData(
                    query = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<FavoriteSearchRecommendationsActionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
