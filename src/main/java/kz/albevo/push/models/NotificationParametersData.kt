/*
 * Carries a kind string and a bot flag through a Parcel. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them, string then byte.
 */
package kz.albevo.push.models

import android.os.Parcel
import android.os.Parcelable

data class NotificationParametersData(
    val kind: String,
    val isBot: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kind)
        parcel.writeByte(if (isBot) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val KIND_KEY = "kind"
        const val IS_BOT_KEY = "isBot"

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationParametersData> = object : Parcelable.Creator<NotificationParametersData> {
            override fun createFromParcel(parcel: Parcel): NotificationParametersData {
                return NotificationParametersData(parcel)
            }

            override fun newArray(size: Int): Array<NotificationParametersData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
