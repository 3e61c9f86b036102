/*
 * Wraps an icon URL string and parcels it as a single string, which MessageComponentButton writes
 * inline within its own parcel data.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MessageComponentIcon(
    val url: String
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageComponentIcon> {
            override fun createFromParcel(parcel: Parcel): MessageComponentIcon {
                // A null string at this position throws NullPointerException through the non-null
                // assertion.
                return MessageComponentIcon(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MessageComponentIcon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
