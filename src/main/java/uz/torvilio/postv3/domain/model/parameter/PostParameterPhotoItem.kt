/*
 * Holds one photo entry of a post parameter: an id, an icon string, and main-photo and moderation
 * flags. It writes itself to an Android Parcel field by field so the fields can be restored in the
 * same order.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

data class PostParameterPhotoItem(
    val id: Int,
    val icon: String,
    val isMainPhoto: Boolean,
    val isOnModeration: Boolean
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them; any nonzero int read back
     * becomes true for the two flags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(icon)
        parcel.writeInt(if (isMainPhoto) 1 else 0)
        parcel.writeInt(if (isOnModeration) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PostParameterPhotoItem> {
        override fun createFromParcel(parcel: Parcel): PostParameterPhotoItem = PostParameterPhotoItem(parcel)
        override fun newArray(size: Int): Array<PostParameterPhotoItem?> = arrayOfNulls(size)
    }
}
