/*
 * Domain model for a rating item's action, made Parcelable by hand so it can travel in an Android
 * Parcel, either alone or inside MessageComponentModelRatingItemData.
 */
package kz.albevo.message.domain.model.component.rating

import android.os.Parcel
import android.os.Parcelable

data class MessageComponentModelRatingItemActionData(
    val type: String?,
    val title: String?,
    val description: String?,
    val buttonText: String?
) : Parcelable {
    /**
     * Parcel.writeString stores null too, so these strings need no presence flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageComponentModelRatingItemActionData> {
        /**
         * Reads strings in the order writeToParcel wrote them; reordering either side alone swaps
         * field values.
         */
        override fun createFromParcel(parcel: Parcel): MessageComponentModelRatingItemActionData {
            return MessageComponentModelRatingItemActionData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MessageComponentModelRatingItemActionData?> {
            return arrayOfNulls(size)
        }
    }
}
