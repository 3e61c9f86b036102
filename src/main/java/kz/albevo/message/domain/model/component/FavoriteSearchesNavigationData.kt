/*
 * A singleton action with no fields that opens favourite searches, made Parcelable by hand. It
 * writes nothing to the parcel, and its creator returns the same object, so reading it back never
 * yields a second instance.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

/**
 * Opens the list of the user's favourite searches; it carries no data.
 */
public object FavoriteSearchesNavigationData : MessageComponentModelActionData(
    ActionType.FavoriteSearchesNavigation
), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    /**
     * JvmField makes CREATOR a static field, where Android's Parcelable machinery looks for it.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<FavoriteSearchesNavigationData> =
        object : Parcelable.Creator<FavoriteSearchesNavigationData> {
            override fun createFromParcel(parcel: Parcel): FavoriteSearchesNavigationData = FavoriteSearchesNavigationData

            override fun newArray(size: Int): Array<FavoriteSearchesNavigationData?> = arrayOfNulls(size)
        }
}
