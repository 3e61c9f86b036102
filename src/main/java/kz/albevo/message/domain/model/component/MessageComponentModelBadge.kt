/*
 * Holds optional badge text and its two colour strings, and writes them to a Parcel as three
 * strings.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

data class MessageComponentModelBadge(
    val text: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Creator reads the three strings back in this exact order, so reordering the writes
            // or the reads swaps fields; null strings round-trip as null.
            writeString(text)
            writeString(textColor)
            writeString(backgroundColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MessageComponentModelBadge> {
        override fun createFromParcel(parcel: Parcel): MessageComponentModelBadge {
            return MessageComponentModelBadge(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MessageComponentModelBadge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MessageComponentModelBadge> = Creator()
    }
}
