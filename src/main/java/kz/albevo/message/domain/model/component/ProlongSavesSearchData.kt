/*
 * Holds the saved-search query id of a ProlongSavedSearch action and moves it through a Parcel as
 * one long.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

public data class ProlongSavesSearchData(
    val queryId: Long
): MessageComponentModelActionData(ActionType.ProlongSavedSearch), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads back exactly this one long, so a parcel written here yields an
        // equal data class instance.
        out.writeLong(queryId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ProlongSavesSearchData> =
            object : Parcelable.Creator<ProlongSavesSearchData> {
                override fun createFromParcel(parcel: Parcel): ProlongSavesSearchData =
                    ProlongSavesSearchData(
                        parcel.readLong()
                    )

                override fun newArray(size: Int): Array<ProlongSavesSearchData?> =
                    arrayOfNulls(size)
            }

    }
}
