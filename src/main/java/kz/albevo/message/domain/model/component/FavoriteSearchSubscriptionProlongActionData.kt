/*
 * Holds the id of a favorite search as the action data for the FavoriteSearchSubscriptionProlong
 * action type, parcelled as a single long.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class FavoriteSearchSubscriptionProlongActionData(
    val favoriteSearchId: Long,
) : MessageComponentModelActionData(ActionType.FavoriteSearchSubscriptionProlong), Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(favoriteSearchId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteSearchSubscriptionProlongActionData> {
            override fun createFromParcel(parcel: Parcel): FavoriteSearchSubscriptionProlongActionData {
                // readLong does not validate what it reads, so a misaligned parcel gives a wrong
                // id instead of failing.
                return FavoriteSearchSubscriptionProlongActionData(
                    favoriteSearchId = parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<FavoriteSearchSubscriptionProlongActionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
