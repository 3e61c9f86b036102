/*
 * Carries one user advert's id, storage, title, price text and photos between Android components
 * as a Parcel. The secondary constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package uz.avtoelon.comments.useradverts.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.util.extension.serialization.readStringNotNull

data class CommentsUserAdvertData(
    val id: Long,
    val storage: Storage,
    val title: String,
    val roundedPriceWithSymbol: String,
    val hasPhotos: Boolean,
    val photos: List<Photo>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        storage = Storage.values()[parcel.readInt()],
        title = parcel.readStringNotNull(),
        roundedPriceWithSymbol = parcel.readStringNotNull(),
        hasPhotos = parcel.readByte() != 0.toByte(),
        photos = parcel.createTypedArrayList(Photo.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeInt(storage.ordinal)
            writeString(title)
            writeString(roundedPriceWithSymbol)
            writeByte(if (hasPhotos) 1 else 0)
            // A null photos list is written as null, and createTypedArrayList then returns null.
            writeTypedList(photos)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentsUserAdvertData> {
            override fun createFromParcel(source: Parcel) = CommentsUserAdvertData(source)

            override fun newArray(size: Int) = arrayOfNulls<CommentsUserAdvertData>(size)
        }
    }
}
