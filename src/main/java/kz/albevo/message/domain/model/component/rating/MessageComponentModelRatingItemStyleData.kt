/*
 * Domain style holding resolved colour ints, made Parcelable by hand; it is also written inline
 * inside MessageComponentModelRatingItemData's parcel.
 */
package kz.albevo.message.domain.model.component.rating

import android.os.Parcel
import android.os.Parcelable

data class MessageComponentModelRatingItemStyleData(
    val backgroundColor: Int?,
    val textColor: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable colour is a presence int followed by the value, since writeInt can't hold
        // null: 0xFFFF0000 writes 1 then 0xFFFF0000, and null writes 0.
        backgroundColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        textColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageComponentModelRatingItemStyleData> {
        /**
         * Arguments are evaluated left to right, backgroundColor then textColor, matching the
         * write order.
         */
        override fun createFromParcel(parcel: Parcel) = MessageComponentModelRatingItemStyleData(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int): Array<MessageComponentModelRatingItemStyleData?> {
            return arrayOfNulls(size)
        }
    }
}
