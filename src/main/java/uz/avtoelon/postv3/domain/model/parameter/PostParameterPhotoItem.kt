/*
 * Describes one photo in a post, with flags for the main photo and its moderation state, and
 * flattens it to a Parcel in a fixed order that createFromParcel reads back.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterPhotoItem(
    val id: Int,
    val icon: String,
    val isMainPhoto: Boolean,
    val isOnModeration: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PostParameterPhotoItem> {
        override fun createFromParcel(parcel: Parcel): PostParameterPhotoItem {
            // Fields are read in the same order as writeToParcel writes them.
            return PostParameterPhotoItem(
                id = parcel.readInt(),
                icon = parcel.readString()!!,
                isMainPhoto = parcel.readInt() != 0,
                isOnModeration = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PostParameterPhotoItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(icon)
        // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isMainPhoto) 1 else 0)
        parcel.writeInt(if (isOnModeration) 1 else 0)
    }
}
