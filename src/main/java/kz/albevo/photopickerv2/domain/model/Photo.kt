/*
 * Holds a photo's url and album name as a Parcelable, so photos can travel in bundles and intents.
 * writeToParcel writes url then album, and the parcel constructor reads them back in that order.
 * The constructor requires both strings to be non-null, so the two orders must stay in step.
 */
package kz.albevo.photopickerv2.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val url: String,
    val album: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(album)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {

            override fun createFromParcel(parcel: Parcel): Photo {
                return Photo(parcel)
            }

            override fun newArray(size: Int): Array<Photo?> {
                return arrayOfNulls(size)
            }

        }
    }
}
