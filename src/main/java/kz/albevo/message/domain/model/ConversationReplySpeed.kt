/*
 * Describes a conversation's reply speed as a number, a text and a list of phones, mutable and
 * passable by Parcel or Java serialization.
 */
package kz.albevo.message.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ConversationReplySpeed(
    var speed: Int = 0,
    var text: String = "",
    var phones: List<String> = EMPTY_PHONES
) : Parcelable, Serializable {

    /**
     * Reads fields in the order writeToParcel writes them; a null string or list read back falls
     * back to an empty value, so the fields never hold null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: EMPTY_PHONES
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(speed)
        parcel.writeString(text)
        parcel.writeStringList(phones)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ignores speed: a value with a nonzero speed but no text and no phones still counts as empty.
     */
    fun isEmpty() = text.isEmpty() && phones.isEmpty()

    companion object {
        private val EMPTY_PHONES = emptyList<String>()

        @JvmField
        val CREATOR: Parcelable.Creator<ConversationReplySpeed> = object : Parcelable.Creator<ConversationReplySpeed> {
            override fun createFromParcel(source: Parcel): ConversationReplySpeed {
                return ConversationReplySpeed(source)
            }

            override fun newArray(size: Int): Array<ConversationReplySpeed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
