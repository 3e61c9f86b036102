/*
 * Holds three send permissions for a conversation, each defaulting to false, and can travel in a
 * Parcel or through Java serialization.
 */
package kz.albevo.message.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ConversationPermission(
    val sendPhoto: Boolean = false,
    val sendDocument: Boolean = false,
    val sendReport: Boolean = false
) : Parcelable, Serializable {
    /**
     * Reads the three flags in the same order writeToParcel writes them; any nonzero byte counts
     * as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is written as one byte, 1 for true and 0 for false; reordering these writes
        // would break the parcel constructor.
        parcel.writeByte(if (sendPhoto) 1 else 0)
        parcel.writeByte(if (sendDocument) 1 else 0)
        parcel.writeByte(if (sendReport) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationPermission> = object : Parcelable.Creator<ConversationPermission> {
            override fun createFromParcel(source: Parcel): ConversationPermission {
                return ConversationPermission(source)
            }

            override fun newArray(size: Int): Array<ConversationPermission?> {
                return arrayOfNulls(size)
            }
        }
    }
}
