package kz.albevo.message.conversation.messages_list.domain.model.audio

import android.os.Parcel
import android.os.Parcelable

/**
 * The audio of a message component: where to fetch it, its length, and whether it starts muted.
 * Written to a Parcel in field order, the boolean as the int 0 or 1.
 */
data class AudioInfo(
    val audioUrl: String,
    val audioLength: Int,
    val shouldBeMute: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioUrl)
        parcel.writeInt(audioLength)
        parcel.writeInt(if (shouldBeMute) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioInfo> = object : Parcelable.Creator<AudioInfo> {
            override fun createFromParcel(parcel: Parcel) =
                AudioInfo(parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<AudioInfo>(size)
        }
    }
}
