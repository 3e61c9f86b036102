/*
 * Bubble styling that can be passed in a Parcel or serialized. The bubble width defaults to
 * BUBBLE_WIDTH_WRAP_CONTENT, and the background is optional. writeToParcel and createFromParcel
 * must keep the same field order: width, then a presence flag, then background only when the flag
 * is 1.
 */
package kz.albevo.message.domain.model.message

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ServerMessageStyle(
    val bubbleWidth: Int = BUBBLE_WIDTH_WRAP_CONTENT,
    val background: Int? = null,
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(bubbleWidth)
            // Presence flag for the nullable background, followed by its value
            if (background == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(background)
            }
        }
    }

    /**
     * The companion object is named CREATOR so it serves as the Parcelable creator for this class.
     */
    companion object CREATOR : Parcelable.Creator<ServerMessageStyle> {
        const val BUBBLE_WIDTH_WRAP_CONTENT = -2

        override fun createFromParcel(parcel: Parcel) = ServerMessageStyle(
            bubbleWidth = parcel.readInt(),
            background = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ServerMessageStyle>(size)
    }
}
