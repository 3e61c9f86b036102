/*
 * Carries a message title, text and list of absent search criteria, all defaulting to empty, and
 * parcels them as two strings followed by a string list.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain.model

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_STRING = ""

data class FavoriteSearchResponseMessage(
    val title: String = EMPTY_STRING,
    val text: String = EMPTY_STRING,
    val absentSearchCriteria: List<String> = emptyList()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeStringList(absentSearchCriteria)
    }

    companion object CREATOR : Parcelable.Creator<FavoriteSearchResponseMessage> {
        override fun createFromParcel(parcel: Parcel): FavoriteSearchResponseMessage {
            // Reads fields in the order writeToParcel wrote them; each !! throws if the parcel
            // yields null where a value was expected.
            return FavoriteSearchResponseMessage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<FavoriteSearchResponseMessage?> {
            return arrayOfNulls(size)
        }
    }

}
