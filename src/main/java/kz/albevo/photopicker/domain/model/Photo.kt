/*
 * Parcelable photo record of a URL and album name; writeToParcel and the Parcel constructor must
 * handle the two strings in the same order, url then album.
 */
package kz.albevo.photopicker.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Photo(val url: String, val album: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(parcel: Parcel) = Photo(parcel)

            override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
        }
    }

    /**
     * Both strings must be non-null in the parcel, or this throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(url)
            writeString(album)
        }
    }
}
