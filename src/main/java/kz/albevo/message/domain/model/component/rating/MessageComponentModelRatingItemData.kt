/*
 * Domain model for one rating item, made Parcelable by hand so it can be passed in an Android
 * Parcel. writeToParcel and createFromParcel must walk the same field sequence. Strings are
 * written directly. Nullable Int and Boolean are written as a presence int followed by the value.
 * The nested action and style are written as a presence int followed by their own fields. Both
 * sides depend only on that order, so an added field must go in the same place in each.
 */
package kz.albevo.message.domain.model.component.rating

import android.os.Parcel
import android.os.Parcelable

data class MessageComponentModelRatingItemData(
    val image: String?,
    val text: String?,
    val name: String?,
    val value: Int?,
    val isSet: Boolean?,
    val action: MessageComponentModelRatingItemActionData?,
    val style: MessageComponentModelRatingItemStyleData?,
    val eventName: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(text)
        parcel.writeString(name)
        // The presence flag comes first: value 4 writes the ints 1 then 4, and null writes only 0.
        value?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // isSet true writes 1, 1; false writes 1, 0; null writes 0.
        isSet?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        if (action != null) {
            parcel.writeInt(1)
            // Nested objects are written inline with no class name, so the reader must call the
            // matching CREATOR directly.
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (style != null) {
            parcel.writeInt(1)
            style.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(eventName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageComponentModelRatingItemData> {
        override fun createFromParcel(parcel: Parcel): MessageComponentModelRatingItemData {
            return MessageComponentModelRatingItemData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                value = if (parcel.readInt() != 0) parcel.readInt() else null,
                isSet = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                action = if (parcel.readInt() != 0) {
                    MessageComponentModelRatingItemActionData.createFromParcel(parcel)
                } else {
                    null
                },
                style = if (parcel.readInt() != 0) {
                    MessageComponentModelRatingItemStyleData.createFromParcel(parcel)
                } else {
                    null
                },
                eventName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MessageComponentModelRatingItemData?> {
            return arrayOfNulls(size)
        }
    }
}
