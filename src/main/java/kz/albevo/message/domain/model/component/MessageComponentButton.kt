/*
 * Holds a button's text, link, style, analytics and icon, and parcels them in that order. Each
 * sub-object writes its own writeToParcel output inline. Unlike its neighbours it is a plain
 * class, so equals compares identity rather than field values.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class MessageComponentButton(
    val text: String,
    val link: String,
    val style: MessageComponentModelStyle,
    val analytics: MessageComponentModelAnalytics,
    val icon: MessageComponentIcon
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(link)
        style.writeToParcel(parcel, flags)
        analytics.writeToParcel(parcel, flags)
        icon.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageComponentButton> {
            override fun createFromParcel(parcel: Parcel): MessageComponentButton {
                // Arguments are positional and read in sequence, so they must match both the
                // constructor order and the write order in writeToParcel. Text and link come first
                // as non-null strings.
                return MessageComponentButton(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MessageComponentModelStyle.CREATOR.createFromParcel(parcel),
                    MessageComponentModelAnalytics.CREATOR.createFromParcel(parcel),
                    MessageComponentIcon.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MessageComponentButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
