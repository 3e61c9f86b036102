/*
 * Holds an image's height and width and implements Parcelable by hand.
 */
package kz.albevo.message.conversation.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ImageSize(
    val height: Int,
    val width: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Height is written before width, and createFromParcel reads them in that same order; if one
     * order changes alone, the two dimensions come back swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(height)
        out.writeInt(width)
    }

    /**
     * Named CREATOR so the Android Parcelable mechanism can find it.
     */
    companion object CREATOR : Parcelable.Creator<ImageSize> {
        override fun createFromParcel(parcel: Parcel): ImageSize {
            return ImageSize(
                height = parcel.readInt(),
                width = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageSize?> {
            return arrayOfNulls(size)
        }
    }
}
